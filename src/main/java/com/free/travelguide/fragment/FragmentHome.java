/*
 * Home screen of the city guide: it lays out the category buttons, shows a clock and the current
 * weather, and decides whether the device is close enough to the town to open the nearby-places
 * view. Location comes from a GoogleApiClient that is built in onCreateView, connected in onResume
 * and disconnected in onPause. onConnected stores the last fix in static fields, which the Nearby
 * button reads later. Views are looked up in onCreateView and onActivityCreated, and listeners are
 * attached only after every button field is assigned. A Timer started in onCreateView refreshes
 * the clock every second and is cancelled in onDestroyView.
 */
package com.free.travelguide.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.travelguide.AppSettings;
import com.free.travelguide.CityGuideApp;
import com.free.travelguide.Flight;
import com.free.travelguide.Function;
import com.free.travelguide.MainActivity;
import com.free.travelguide.OpenFamousPlace;
import com.free.travelguide.R;
import com.free.travelguide.TransportActivity;
import com.free.travelguide.googleplaces.Constants;
import com.free.travelguide.googleplaces.NearbyPlacesManager;
import com.free.travelguide.googleplaces.models.Place;
import com.free.travelguide.network.NetworkFetcher;
import com.free.travelguide.util.UtilView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentHome extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = FragmentHome.class.getSimpleName();

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    /**
     * Half the update interval, so 1000 / 2 = 500 ms.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Radius in metres around predefinedLocation that counts as in town; Location.distanceTo
     * returns metres, so a fix 25 km away is out of range.
     */
    private static final int TOWN_RANGE = 20000;
    private TextView current_time_view;
    /**
     * Runs its task on a background thread, which is why the clock update hops to the UI thread
     * through runOnUiThread.
     */
    private Timer timer;
    /** Default location. */
    private Location predefinedLocation;
    /**
     * Built in createLocationRequest with a 1000 ms interval, a 500 ms fastest interval and
     * balanced power priority.
     */
    protected LocationRequest mLocationRequest;
    /**
     * Connected in onResume and disconnected in onPause; its onConnected callback can open the
     * nearby-places view on its own.
     */
    protected GoogleApiClient mGoogleApiClient;

    // UI widgets of the view
    private TextView mCountryName;
    private TextView mTownName;
    private ImageView scan;

    private View mBtnHotel, mBtnFood, mBtnShopping, mBtnRecreation, mBtnSport, mBtnHealth, mBtnAtm, mBtnServices, mBtnAttraction,mBtnTransport, mBtnRadio, mBtnNearby, mBtnFlight, mBtnStreetView;

    // Used to store current location
    private static double currentLatitude;
    /**
     * Both coordinates are static, so they outlive this fragment instance and stay 0.0 until
     * onConnected receives a non-null fix.
     */
    private static double currentLongitude;

    // Used for show/hide controls
    private View appbar;
    private TextView apptitle;
    private View mOverflowIcon;
    private View mOverflowContainer;
    private View mOverflowBtnRate;
    private View mBtnFavourite;

    TextView currentTemperatureField;
    TextView weatherIcon;
    Typeface weatherFont;
    ImageView share_btn;

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a themed context so the translucent theme applies to this view; the
        // root passed is null, so the container's layout params are not applied.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeTranslucent);
        View v = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fra_home, null);

        // Weather related
        weatherFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/weathericons-regular-webfont.ttf");
        currentTemperatureField = v.findViewById(R.id.current_temperature_field);
        weatherIcon = v.findViewById(R.id.weather_icon);
        // The icon text is drawn in the weather icon font, so the HTML entity string from the
        // weather task renders as a glyph.
        weatherIcon.setTypeface(weatherFont);


        // Reference point for the range check, copied from AppSettings each time the view is
        // created; because onConnected may overwrite those coordinates with an in-range fix, a
        // recreated view centres on that fix.
        predefinedLocation = new Location("");
        predefinedLocation.setLatitude(AppSettings.LATITUDE);
        predefinedLocation.setLongitude(AppSettings.LONGITUDE);

        // Creates the client and the location request only; connecting is left to onResume.
        buildGoogleApiClient();

        //WEATHER*********************
        Function.placeIdTask asyncTask = new Function.placeIdTask(new Function.AsyncResponse() {
            public void processFinish(String weather_city, String weather_description, String weather_temperature, String weather_humidity, String weather_pressure, String weather_updatedOn, String weather_iconText, String sun_rise) {

                // Of the values the callback receives, only the temperature and the icon text are
                // shown.
                currentTemperatureField.setText(weather_temperature);
                weatherIcon.setText(Html.fromHtml(weather_iconText));

            }
        });
        // Weather is requested for these fixed coordinate strings (the same numbers as the
        // AppSettings defaults), not for the device fix or for AppSettings values changed at run
        // time.
        asyncTask.execute("17.9757", "102.6331");

        scan = v.findViewById(R.id.scan);
        scan.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ReaderActivity.class));
            }
        });



        share_btn = v.findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Sends plain text made of the promo line and the store link; the chooser asks the
                // user for the target app each time.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                shareIntent.setType("text/plain");
                String shareBody = "Install Vientiane - Wiki";
                String shareLink = "https://play.google.com/store/apps/details?id=vientiane.travel.guide";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + " " + shareLink);
                startActivity(Intent.createChooser(shareIntent, "Share link:"));
            }


        });

        current_time_view = v.findViewById(R.id.current_time_view);
        timer = new Timer();
        // The first run comes after a delay of 0 and then repeats every 1000 ms; the update is
        // skipped while getActivity() is null, such as when the fragment is detached.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // 12-hour format in GMT+7 whatever the device zone; for example, 13:05
                            // UTC is shown as 08:05 PM.
                            SimpleDateFormat currentDateFormat = new SimpleDateFormat("hh:mm a");
                            currentDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7"));

                            Date currentLocalTime = new Date();
                            String date = currentDateFormat.format(currentLocalTime);
                            System.out.println("Current Date and Time in GMT time zone: " + date);
                            current_time_view.setText(date);
                        }

                    });
            }
        }, 0, 1000);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // main container
        appbar = getView().findViewById(R.id.fra_home_ab_container);
        UtilView.setNoLollipopPadding(appbar, 0, 0);
        if (!UtilView.isLollipop()) {
            // Runs only when UtilView.isLollipop() is false; the app bar then also gets a height
            // of 50 through UtilView.setViewHeight.
            UtilView.setViewHeight(appbar, 50);
        }
        appbar.setBackgroundColor(getResources().getColor(R.color.appbar));

        // App title
        apptitle = getView().findViewById(R.id.fra_home_ab_title);
        apptitle.setText(getResources().getString(R.string.title));

        mBtnFavourite = getView().findViewById(R.id.favourite_btn);
        // The favourites button reuses the category listener with the favourites type, so it opens
        // the list only when NearbyPlacesManager has places of that type.
        mBtnFavourite.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_FAV));

        // Overflow menu
        mOverflowContainer = getView().findViewById(R.id.fra_home_container_overflow);

        mOverflowIcon = getView().findViewById(R.id.fra_home_overflow_icon);
        mOverflowIcon.setOnClickListener(new OnOverflowIconClickListener());


        mOverflowBtnRate = getView().findViewById(R.id.fra_home_rate_btn);
        mOverflowBtnRate.setOnClickListener(new RateAppClickListener());

        // Main container padding
        UtilView.setNoLollipopPadding(getView().findViewById(R.id.fra_home_main_container), 0, 20);

        // Buttons
        mBtnNearby = getView().findViewById(R.id.fra_home_btn_nearby);
        mBtnHotel = getView().findViewById(R.id.fra_home_hotel_btn);
        mBtnFood = getView().findViewById(R.id.fra_home_food_btn);
        mBtnShopping = getView().findViewById(R.id.fra_home_shopping_btn);
        mBtnRecreation = getView().findViewById(R.id.fra_home_recreation_btn);
        mBtnSport = getView().findViewById(R.id.fra_home_sport_btn);
        mBtnHealth = getView().findViewById(R.id.fra_home_health_btn);
        mBtnAtm = getView().findViewById(R.id.fra_atm_btn);
        mBtnTransport = getView().findViewById(R.id.fra_home_transport_btn);
        mBtnServices = getView().findViewById(R.id.fra_home_services_btn);
        mBtnAttraction = getView().findViewById(R.id.fra_home_attraction_btn);
        mBtnRadio = getView().findViewById(R.id.fra_home_radio_btn);
        mBtnFlight = getView().findViewById(R.id.fra_home_flight_btn);
        mBtnStreetView = getView().findViewById(R.id.fra_home_btn_streetView);
        // Must come after every lookup above, since setViewsListeners dereferences each button
        // field.
        setViewsListeners();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Sets the desired interval for active location updates. This interval is inexact.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        // Sets the fastest rate for active location updates.
        // This interval is exact, and your application will never receive updates faster than this value
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * True when the point lies within TOWN_RANGE of predefinedLocation, boundary included; a fix
     * at 0.0, 0.0 is thousands of kilometres away and fails.
     */
    private boolean isLocationsInRange(Location currentLocation) {
        // Use Town range constants
        return predefinedLocation.distanceTo(currentLocation) <= TOWN_RANGE;
    }

    public boolean isGPSEnabled(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; other enabled location providers do not make this true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Registers this fragment for both the connection and the failure callbacks, and also builds
     * the location request.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // getLastLocation may return null when no fix is cached; in that case nothing changes and
        // no toast appears.
        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (currentLocation != null) {
            currentLatitude = currentLocation.getLatitude();
            currentLongitude = currentLocation.getLongitude();
            // Acts only while MainActivity is not already showing the nearby view: an in-range fix
            // becomes the new AppSettings centre and opens it, and an out-of-range fix shows the
            // town-range toast naming AppSettings.TOWN.
            if (!((MainActivity) getActivity()).isNearbyFragmentShowed()) {
                if (isLocationsInRange(currentLocation)) {
                    // Writing to AppSettings changes the shared centre that every reader of these
                    // static fields sees, including the next predefinedLocation.
                    AppSettings.LATITUDE = currentLatitude;
                    AppSettings.LONGITUDE = currentLongitude;
                    ((MainActivity) getActivity()).showNearbyFragment(null, null, true);
                } else {
                    TastyToast.makeText(getActivity(), String.format(getString(R.string.town_range), AppSettings.TOWN), 1, 2);
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The isAdded guard keeps getString and getActivity from running after the fragment is
        // detached.
        if (isAdded()) {
            TastyToast.makeText(getActivity(), getString(R.string.current_location_issue), 1, 2);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (isAdded()) {
            TastyToast.makeText(getActivity(), getString(R.string.current_location_issue), 1, 2);
        }
    }


    private void setViewsListeners() {
        // Each category button gets its own listener instance bound to one place type; the other
        // buttons open activities directly.
        mBtnNearby.setOnClickListener(new NearbyClickListener());
        mBtnHotel.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_HOTEL));
        mBtnFood.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_FOOD));
        mBtnShopping.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_SHOPPING));
        mBtnRecreation.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_RECREATION));
        mBtnSport.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_SPORT));
        mBtnHealth.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_HEALTH));
        mBtnAtm.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_ATM));
        mBtnServices.setOnClickListener(new OnCategoryClickListener(Constants.PLACE_TYPES.GOOGLE_PLACES_SERVICES));
        mBtnStreetView.setOnClickListener(new StreetViewClickListener());
        mBtnAttraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), OpenFamousPlace.class));

            }


        });
        mBtnTransport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), TransportActivity.class));

            }


        });
        mBtnRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Log.i("Device name", Build.MANUFACTURER + " ---- " + Build .MODEL);
                PackageManager pm = getContext().getPackageManager();
                Intent main = new Intent(Intent.ACTION_MAIN, null);
                main.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> packages = pm.queryIntentActivities(main, 0);
                // Scans every launcher activity and starts each one whose package name contains
                // fm; several matches issue several launches in a row, and no match does nothing.
                for (ResolveInfo resolve_info : packages) {
                    String package_name = resolve_info.activityInfo.packageName;
                    if (package_name.contains("fm")) {
                        Log.i("Got Data for u", package_name);
                        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(package_name);
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(launchIntent);
                    }
                }


                // fm radio
            }
        });
        mBtnFlight.setOnClickListener(new FindFlight());

    }

    private class FindFlight implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Opens the Flight activity; no extras are passed.
            Intent intent = new Intent(getActivity(), Flight.class);
            startActivity(intent);


        }
    }


    private class RateAppClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            rateApp();
        }
    }

    private class OnOverflowIconClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Toggles the overflow menu; opening it also schedules a hide 2000 ms later on a new
            // main-thread Handler.
            if (mOverflowContainer.getVisibility() == View.VISIBLE) {
                mOverflowContainer.setVisibility(View.GONE);
            } else {
                mOverflowContainer.setVisibility(View.VISIBLE);
                //hide after 2 seconds
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mOverflowContainer.setVisibility(View.GONE);
                    }
                }, 2000);
            }

        }
    }

    private class StreetViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(getContext(), StreetViewClass.class));
        }
    }

    private void rateApp() {
        // Builds a market: URI from this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the intent only if some installed app resolves it, so startActivity cannot throw
        // ActivityNotFoundException here; otherwise the click does nothing.
        if (getActivity().getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
            // Ok to try to go to the market
            startActivity(goToMarket);
        }
        // Do nothing, if not
    }

    private class NearbyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks run in order: network, GPS provider, nearby view not already shown, then
            // range. Each failing check shows its own toast, except the already-shown case, which
            // does nothing.
            if (NetworkFetcher.isNetworkConnected(getActivity())) {
                if (isGPSEnabled(getActivity())) {
                    if (!((MainActivity) getActivity()).isNearbyFragmentShowed()) {
                        // Uses the stored static fix instead of requesting a new one; if
                        // onConnected never had a fix, both values are 0.0, the range check fails,
                        // and the town-range toast appears.
                        Location currentLocation = new Location("");
                        // Uses the last stored fix.
                        currentLocation.setLatitude(currentLatitude);
                        currentLocation.setLongitude(currentLongitude);
                        if (isLocationsInRange(currentLocation)) {
                            AppSettings.LATITUDE = currentLatitude;
                            AppSettings.LONGITUDE = currentLongitude;
                            ((MainActivity) getActivity()).showNearbyFragment(null, null, true);
                        } else {
                            TastyToast.makeText(getActivity(), String.format(getString(R.string.town_range), AppSettings.TOWN), 1, 2);
                        }
                    }
                } else {
                    TastyToast.makeText(getActivity(), getString(R.string.turn_on_gps), 1, 2);
                }
            } else {
                TastyToast.makeText(getActivity(), getString(R.string.no_internet_connection), 1, 2);
            }
        }
    }

    /**
     * Shows the list of places of the selected category
     */
    private class OnCategoryClickListener implements View.OnClickListener {

        /**
         * The place type this button shows, fixed when the listener is created in
         * setViewsListeners.
         */
        Constants.PLACE_TYPES type;

        public OnCategoryClickListener(Constants.PLACE_TYPES type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Reads the places already held by the NearbyPlacesManager singleton for this type; an
            // empty list shows a toast instead of opening an empty list screen.
            List<Place> currentPlacesToShow = NearbyPlacesManager.getInstance(getActivity()).getPlacesByType(type);
            if (currentPlacesToShow.size() == 0) {
                TastyToast.makeText(getActivity(), getActivity().getString(R.string.cannot_find_places), 1, 2);
            } else {
                ((MainActivity) getActivity()).showListFragment(type);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Connecting leads to onConnected, so each resume with an in-range fix can open the nearby
        // view automatically.
        mGoogleApiClient.connect();
        Tracker mTracker = CityGuideApp.getTracker();

        // This screen name value will remain set on the tracker and sent with
        // hits until it is set to a new value or to null.
        if (mTracker != null) {
            mTracker.setScreenName(getClass().getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the clock; onCreateView creates a new Timer, so a recreated view starts a fresh
        // one.
        timer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnects only if connected, pairing with the connect in onResume.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }
}
