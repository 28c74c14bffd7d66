/*
 * Robolectric checks of the home screen as MainActivity first shows it: app bar and buttons, the
 * clock and its timer, the weather from the local server set up by AppTest, the radio, share and
 * rate actions, and the tracking log. Each test starts the app through startApp, which drains the
 * main looper so that posted work and the immediately run background tasks have finished before
 * asserting.
 */
package com.free.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTitleAppBarButtonsAndOverflowIcon() {
        MainActivity activity = startApp();
        assertEquals("Vientiane", text(activity, R.id.fra_home_ab_title));
        assertEquals(activity.getResources().getColor(R.color.appbar),
                ((ColorDrawable) activity.findViewById(R.id.fra_home_ab_container).getBackground()).getColor());
        assertEquals("Hotels", text(activity, R.id.fra_home_hotel_btn));
        assertTrue(activity.findViewById(R.id.fra_home_overflow_icon).isShown());
    }

    @Test
    public void clockShowsTimeInGmtPlus7() throws Exception {
        MainActivity activity = startApp();
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        format.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        String before = format.format(new Date());
        // The clock text may appear only after real time passes, so this polls up to 100 times, 20
        // ms apart, idling after each sleep to run what was posted.
        for (int i = 0; i < 100 && text(activity, R.id.current_time_view).isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        String shown = text(activity, R.id.current_time_view);
        // Either the minute read before polling or the current one, in case the minute turned over
        // meanwhile.
        assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date())));

        // The home fragment's timer, read by reflection before the activity is recreated.
        Timer timer = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentByTag("home"), "timer");
        activity.recreate();
        idle();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so this checks
        // that the old home fragment cancelled its timer when torn down.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() { public void run() { } }, 0));
    }

    @Test
    public void weatherShowsTemperatureAndIconOfConditionAndDaylight() {
        MainActivity activity = startApp();
        assertEquals("31°C", text(activity, R.id.current_temperature_field));
        // The view shows the glyph parsed from the entity string that setWeatherIcon returns.
        assertEquals("\uf00d", text(activity, R.id.weather_icon));

        // Time 100 equals sunset and day ends before sunset, so night; time 5 precedes sunrise 10,
        // also night.
        assertEquals("&#xf02e;", Function.setWeatherIcon(800, 100, 10, 100));
        assertEquals("&#xf02e;", Function.setWeatherIcon(800, 5, 10, 100));
        // Other ids go by hundreds: 211 and 501 have cases, 803 falls to the default.
        assertEquals("&#xf01e;", Function.setWeatherIcon(211, 50, 10, 100));
        assertEquals("&#xf019;", Function.setWeatherIcon(501, 50, 10, 100));
        assertEquals("&#xf013;", Function.setWeatherIcon(803, 50, 10, 100));
    }

    @Test
    public void radioStartsEachLauncherAppWithFmInItsName() {
        MainActivity activity = startApp();
        // Two launcher apps are registered, and only the one with fm in its package name is
        // expected to start.
        for (String name : new String[]{"com.example.maps", "com.example.fmradio"}) {
            ComponentName component = new ComponentName(name, name + ".Main");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        click(activity, R.id.fra_home_radio_btn);
        assertEquals("com.example.fmradio", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void shareOpensChooserWithInstallLink() {
        MainActivity activity = startApp();
        click(activity, R.id.share_btn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text sits in the intent that the chooser wraps under EXTRA_INTENT.
        assertEquals("Install Vientiane - Wiki https://play.google.com/store/apps/details?id=vientiane.travel.guide",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void overflowHidesAfterTwoSecondsAndRateOpensMarketWhenHandled() {
        MainActivity activity = startApp();
        click(activity, R.id.fra_home_overflow_icon);
        View overflow = activity.findViewById(R.id.fra_home_container_overflow);
        assertEquals(View.VISIBLE, overflow.getVisibility());
        click(activity, R.id.fra_home_rate_btn);
        // No app handles the market intent yet, so rating starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.free.travelguide"));
        // Once an app resolves that intent, the same click starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, app("com.example.store"));
        click(activity, R.id.fra_home_rate_btn);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Two seconds of looper time, not real time, let the delayed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, overflow.getVisibility());
    }

    @Test
    public void homeSendsScreenViewHit() {
        startApp();
        // Checks for a log line tagged Tracker that names FragmentHome.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("FragmentHome")));
    }
}
