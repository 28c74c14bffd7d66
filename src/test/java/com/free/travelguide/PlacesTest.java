/*
 * Drives the home screen's place buttons through AppTest's startApp and click, then reads back,
 * through shownPlaces, the names in the list fragment shown in the activity's content frame.
 * Device location is planted on Robolectric's LocationManager shadow before startApp, because the
 * tests expect the nearby list or an out-of-range toast right at launch. Other cases zero
 * AppSettings.LATITUDE, mark a favourite through a row's button, or switch off GPS and the
 * network. Outcomes that are not lists are read from toasts with ShadowToast.
 */
package com.free.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;

import com.free.travelguide.googleplaces.models.Place;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PlacesTest extends AppTest {

    private static ListFragment shownList(MainActivity activity) {
        // Whatever fragment sits in the content frame is cast: a fragment that is not a list fails
        // the cast, and no fragment gives null.
        return (ListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> shownPlaces(MainActivity activity) {
        ListAdapter adapter = shownList(activity).getListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is assumed to be a Place, and names keep the adapter's order, so
            // the list assertions check order as well as membership.
            names.add(((Place) adapter.getItem(i)).name);
        }
        return names;
    }

    private static LocationManager setDeviceFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix becomes the shadow's last known GPS location, so it must be set before startApp
        // for the app to find it at launch.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return lm;
    }

    @Test
    public void categoryListsItsPlacesAndBackReturnsHome() {
        MainActivity activity = startApp();
        click(activity, R.id.fra_home_hotel_btn);
        assertEquals(List.of("Settha Palace Hotel", "Lao Plaza Hotel"), shownPlaces(activity));
        activity.onBackPressed();
        idle();
        assertTrue(activity.findViewById(R.id.fra_home_hotel_btn).isShown());
    }

    @Test
    public void emptyCategoryShowsToast() {
        // Zeroing the static AppSettings.LATITUDE before launch is expected to leave the food
        // category empty, so tapping it toasts instead of opening a list.
        AppSettings.LATITUDE = 0;
        MainActivity activity = startApp();
        click(activity, R.id.fra_home_food_btn);
        assertEquals("Cannot find places", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListsMarkedPlacesOnly() {
        MainActivity activity = startApp();
        click(activity, R.id.favourite_btn);
        // With nothing marked yet, the favourites button gives the same toast as an empty
        // category.
        assertEquals("Cannot find places", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.fra_home_health_btn);
        ListFragment list = shownList(activity);
        // getView with a null convertView builds a fresh row for position 1, and clicking its
        // favourite button marks the second health place, so that place is the only favourite
        // expected afterwards.
        list.getListAdapter().getView(1, null, list.getListView()).findViewById(R.id.place_favourite).performClick();
        activity.onBackPressed();
        click(activity, R.id.favourite_btn);
        assertEquals(List.of("Setthathirath Hospital"), shownPlaces(activity));
    }

    @Test
    public void fixInTownOpensNearbyPlacesNearestFirst() {
        // A fix the app treats as in range: launch opens the nearby list straight away, nearest
        // first, and the airport ATM must fall outside the search radius.
        setDeviceFix(17.9650, 102.6141);
        MainActivity activity = startApp();
        List<String> nearby = shownPlaces(activity);
        assertEquals("BCEL ATM Talat Sao", nearby.get(0));
        assertFalse(nearby.contains("BCEL ATM Wattay Airport"));

        activity.onBackPressed();
        idle();
        // Back leaves the nearby list for home, and with the same fix still set the nearby button
        // shows it again.
        assertFalse(activity.isNearbyFragmentShowed());
        click(activity, R.id.fra_home_btn_nearby);
        assertTrue(activity.isNearbyFragmentShowed());
    }

    @Test
    public void fixOutOfTownAndNearbyButtonChecksNetworkGpsAndRange() {
        // The app already toasts at launch for this fix, so the toast is reset before the button
        // is tried; otherwise the next assertion could pass on the launch toast alone.
        LocationManager lm = setDeviceFix(13.7563, 100.5018);
        MainActivity activity = startApp();
        assertEquals("You are out of Vientiane range", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(activity, R.id.fra_home_btn_nearby);
        assertEquals("You are out of Vientiane range", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isNearbyFragmentShowed());

        // Each step breaks one more precondition while the earlier ones stay broken: GPS off must
        // outrank the range toast, then no network must outrank GPS off, so the checks are
        // expected in the order network, GPS, range.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(activity, R.id.fra_home_btn_nearby);
        assertEquals("Please turn on GPS", ShadowToast.getTextOfLatestToast());

        // A null active network is how the connectivity shadow reports no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity, R.id.fra_home_btn_nearby);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
