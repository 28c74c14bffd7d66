package com.free.travelguide;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;

import server.StubServer;

/** Starts the app as Android does, with its services pointed at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static InetSocketAddress sServer;

    @Before
    public void pointServicesAtStandIn() throws Exception {
        if (sServer == null) {
            sServer = StubServer.start().getAddress();
        }
        AppSettings.WEATHER_URL = AppSettings.PLACES_URL = "http://127.0.0.1:" + sServer.getPort();
        // Statics outlive a test: back to the town centre.
        AppSettings.LATITUDE = 17.9757;
        AppSettings.LONGITUDE = 102.6331;
        // Background work runs at once, so that a test sees its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As the user allowed at the first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity that the last startActivity asked for, started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** An installed app that handles the intent. */
    static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = packageName;
        return info;
    }
}
