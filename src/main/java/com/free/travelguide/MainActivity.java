package com.free.travelguide;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.free.travelguide.fragment.FragmentHome;
import com.free.travelguide.fragment.FragmentPlaces;
import com.free.travelguide.googleplaces.Constants;
import com.free.travelguide.googleplaces.NearbyPlacesManager;

/**
 * The launcher: shows the home screen and, over it while it is hidden, the places screens. Back
 * returns home.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG_HOME = "home";
    private static final String TAG_NEARBY = "nearby";
    private static final int REQUEST_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NearbyPlacesManager.getInstance(this).loadPlaces();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentHome.newInstance(), TAG_HOME).commit();
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /** The places of that category. */
    public void showListFragment(Constants.PLACE_TYPES type) {
        showPlaces(FragmentPlaces.newInstance(type, false), null);
    }

    /**
     * The loaded places near the AppSettings position, nearest first. Its only caller passes
     * null, null, true: the defaults, every category and back to home, are all there is.
     */
    public void showNearbyFragment(Location center, Constants.PLACE_TYPES type, boolean addToBackStack) {
        showPlaces(FragmentPlaces.newInstance(null, true), TAG_NEARBY);
    }

    public boolean isNearbyFragmentShowed() {
        return getSupportFragmentManager().findFragmentByTag(TAG_NEARBY) != null;
    }

    private void showPlaces(Fragment fragment, String tag) {
        // Home is hidden, not replaced, so that it is not paused: its resume connects the location
        // client, which would open the nearby screen again.
        getSupportFragmentManager().beginTransaction()
                .hide(getSupportFragmentManager().findFragmentByTag(TAG_HOME))
                .add(android.R.id.content, fragment, tag).addToBackStack(null).commit();
    }
}
