/*
 * Boots the app with startApp, sleeps 1.1 seconds of real time and drains pending work with idle.
 * It then prints the title, time and temperature texts, and for each place type the count that
 * NearbyPlacesManager returns for it.
 */
package com.free.travelguide;

import com.free.travelguide.googleplaces.Constants;
import com.free.travelguide.googleplaces.NearbyPlacesManager;

import org.junit.Test;

/** Starts the app on Robolectric, its Android here, and prints its home screen (README). */
public class Launcher extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        Thread.sleep(1100);
        idle();
        System.out.println(text(activity, R.id.fra_home_ab_title) + " " + text(activity, R.id.current_time_view)
                + " " + text(activity, R.id.current_temperature_field));
        for (Constants.PLACE_TYPES type : Constants.PLACE_TYPES.values()) {
            System.out.println(type + ": " + NearbyPlacesManager.getInstance(activity).getPlacesByType(type).size());
        }
    }
}
