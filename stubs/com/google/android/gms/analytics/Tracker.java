package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for the analytics tracker: no analytics server is reached, each hit is logged. */
public class Tracker {
    public static final String TAG = "Tracker";
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "screen " + mScreenName + " " + hit);
    }
}
