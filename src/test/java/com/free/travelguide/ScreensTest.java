package com.free.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.free.travelguide.fragment.ReaderActivity;
import com.free.travelguide.fragment.StreetViewClass;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

public class ScreensTest extends AppTest {

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void transportShowsBusMapAndBanner() {
        MainActivity home = startApp();
        click(home, R.id.fra_home_transport_btn);
        TransportActivity transport = next(home, TransportActivity.class);
        ShadowWebView map = shadowOf((WebView) transport.findViewById(R.id.pdfView));
        // The bus map is loaded as an inline img tag against the asset base URL, so bus.svg
        // resolves from the app's assets folder.
        assertEquals("file:///android_asset/", map.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<img src='bus.svg' />", map.getLastLoadDataWithBaseURL().data);
        assertTrue(transport.findViewById(R.id.home_admob).isShown());
        // Advances the main looper's clock by 60 seconds, running any tasks the screen posted
        // within that span while the test is still alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void streetViewMovesPanoramaToChosenPlace() {
        MainActivity home = startApp();
        click(home, R.id.fra_home_btn_streetView);
        StreetViewClass streetView = next(home, StreetViewClass.class);
        // A one-element array lets the lambda store the panorama, because a lambda may capture
        // only effectively final locals.
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) streetView.getFragmentManager().findFragmentById(R.id.g_map_street))
                .getStreetViewPanoramaAsync(ready -> panorama[0] = ready);
        idle();
        // Before the spinner is touched, the screen is expected to have moved the panorama to this
        // latitude already.
        assertEquals(17.9768, panorama[0].getPosition().latitude, 1e-9);
        Spinner places = streetView.findViewById(R.id.spinner_streetView);
        places.setSelection(1);
        idle();
        assertEquals(17.9706, panorama[0].getPosition().latitude, 1e-9);
        assertEquals(102.6185, panorama[0].getPosition().longitude, 1e-9);
        // The place at index 11 is checked only on longitude, which differs from the index-1 place
        // by 0.0001; with a 1e-9 tolerance that gap is still told apart.
        places.setSelection(11);
        idle();
        assertEquals(102.6186, panorama[0].getPosition().longitude, 1e-9);
    }

    @Test
    public void attractionOpensInMapsAppWhenOneIsInstalled() {
        MainActivity home = startApp();
        click(home, R.id.fra_home_attraction_btn);
        OpenFamousPlace places = next(home, OpenFamousPlace.class);
        ListView list = (ListView) content(places);
        // No app can take the geo intent yet, so tapping the first place starts nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(places).getNextStartedActivity());

        // Registering a resolver for exactly this action and URI makes a maps app appear
        // installed, and the second tap must then start an activity carrying the same geo URI.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Pha%20That%20Luang%2C%20Vientiane"));
        shadowOf(places.getPackageManager()).addResolveInfoForIntent(map, app("com.example.maps"));
        list.performItemClick(null, 0, 0);
        assertEquals(map.getData(), shadowOf(places).getNextStartedActivity().getData());
    }

    @Test
    public void flightsFirstThenHotelsAndBackStepsThroughHistory() {
        MainActivity home = startApp();
        click(home, R.id.fra_home_flight_btn);
        Flight flight = next(home, Flight.class);
        WebView travel = flight.findViewById(R.id.webViewTravel);
        ShadowWebView shadow = shadowOf(travel);
        String url = shadow.getLastLoadedUrl();
        // Only the https scheme and the flight-search path with the VTE origin are pinned; the
        // rest of the URL may vary.
        assertTrue(url.startsWith("https://") && url.contains("/flights/search/VTE/"));
        // Map equality means the page is requested with exactly one extra header, an empty
        // X-Requested-With.
        assertEquals(Map.of("X-Requested-With", ""), shadow.getLastAdditionalHttpHeaders());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, travel.getSettings().getMixedContentMode());
        // An error reported between page start and finish must leave the web view visible; only
        // the progress bar is hidden once the page finishes.
        shadow.getWebViewClient().onPageStarted(travel, url, null);
        shadow.getWebViewClient().onReceivedError(travel, -2, "offline", url);
        assertEquals(View.VISIBLE, travel.getVisibility());
        shadow.getWebViewClient().onPageFinished(travel, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, flight.findViewById(R.id.progressBarTravel).getVisibility());

        // Robolectric's WebView hands no key to its listener: call the listener as View does.
        shadow.setCanGoBack(true);
        // View keeps its OnKeyListener inside a private ListenerInfo object, so two reflective
        // reads fetch the listener the screen registered; null here means none was set.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(travel, "mListenerInfo"), "mOnKeyListener");
        assertTrue(keys.onKey(travel, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        click(flight, R.id.flight_tab_hotels);
        // The hotels tab loads the second web view with a query naming the city.
        assertTrue(shadowOf((WebView) flight.findViewById(R.id.webViewHotel)).getLastLoadedUrl().contains("ss=Vientiane"));
    }

    @Test
    public void scanShowsContentAndCancelCloses() {
        MainActivity home = startApp();
        // A fake scanner activity that answers the SCAN action in the default category lets the
        // reader's scan intent resolve to an installed activity.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "Scanner");
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        click(home, R.id.scan);
        ReaderActivity reader = next(home, ReaderActivity.class);
        // The reader starts the scan itself when created; that intent is reused below so that
        // receiveResult routes each result to the reader's request for it.
        Intent scan = shadowOf(reader).getNextStartedActivity();
        shadowOf(reader).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "VTE-1234"));
        // A successful result puts the scanned text into the reader's root TextView.
        assertEquals("VTE-1234", ((TextView) content(reader)).getText().toString());

        // A cancelled result with no data is expected to toast and close the reader.
        shadowOf(reader).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("Scan cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
    }
}
