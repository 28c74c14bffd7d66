package com.free.travelguide;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/**
 * The application: gives AppSettings its context and the screens their analytics tracker.
 */
public class CityGuideApp extends Application {

    private static Context sContext;
    private static Tracker sTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        sTracker = new Tracker();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Tracker getTracker() {
        return sTracker;
    }
}
