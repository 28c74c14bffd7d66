package com.free.travelguide;

/**
 * Main application settings. Change it according to your needs!
 */
public class AppSettings {

    // Show ADS
    public static final boolean ENABLE_ADMOB = true; // ALSO ADD YOUR ADMOB IDS in strings.xml

    // Google Places search radii
    public static final int GOOGLE_PLACES_SEARCH_RADIUS = 10000;
    public static final int GOOGLE_PLACES_LOCATION_RADIUS = 5000;

    /**
     * Not final: FragmentHome overwrites both with the device position when it falls within its
     * town range, so later readers get that position instead.
     */
    public static double LATITUDE = 17.9757;
    public static double LONGITUDE = 102.6331;

    public static final int MAP_INITIAL_ZOOM = 14;

    // Base URLs of the weather and places services. Not final, so that a run can point them at
    // another server.
    public static String WEATHER_URL = "https://api.openweathermap.org/data/2.5";
    public static String PLACES_URL = "https://maps.googleapis.com/maps/api/place";

    // Town and country names from the string resources
    public static final String TOWN = CityGuideApp.getContext().getResources().getString(R.string.city);
    public static final String COUNTRY = CityGuideApp.getContext().getResources().getString(R.string.country);

}
