/*
 * Holds, per place category, the results of one nearby search around the fixed AppSettings point,
 * and the set of favourite place ids. loadPlaces fetches every missing category on a background
 * thread and merges them into the map on the main thread, so callers see an empty list until then.
 * Favourites live in SharedPreferences and are matched against whatever has loaded.
 */
package com.free.travelguide.googleplaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.free.travelguide.AppSettings;
import com.free.travelguide.R;
import com.free.travelguide.googleplaces.models.Place;
import com.free.travelguide.network.NetworkFetcher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the places of each category once from the places service and keeps the favourites.
 */
public class NearbyPlacesManager {

    private static final String TAG = NearbyPlacesManager.class.getSimpleName();
    private static final String FAVOURITES = "favourites";
    private static NearbyPlacesManager sInstance;

    private final Context mContext;
    /**
     * Category to its search results; a category is absent until it loads, and stays absent after
     * a failed search.
     */
    private final Map<Constants.PLACE_TYPES, List<Place>> mPlaces = new EnumMap<>(Constants.PLACE_TYPES.class);
    /**
     * Set while a load runs, so repeated calls, such as from each MainActivity creation, start no
     * second task.
     */
    private boolean mLoading;

    private NearbyPlacesManager(Context context) {
        mContext = context;
    }

    /** One instance for the application. */
    public static synchronized NearbyPlacesManager getInstance(Context context) {
        // A new instance, with nothing loaded, is made whenever the application context differs
        // from the held one.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new NearbyPlacesManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Loads, off the main thread, each category that has not loaded yet. */
    public void loadPlaces() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        new AsyncTask<Void, Void, Map<Constants.PLACE_TYPES, List<Place>>>() {
            @Override
            protected Map<Constants.PLACE_TYPES, List<Place>> doInBackground(Void... voids) {
                Map<Constants.PLACE_TYPES, List<Place>> loaded = new EnumMap<>(Constants.PLACE_TYPES.class);
                String key = mContext.getString(R.string.google_places_key);
                for (Constants.PLACE_TYPES type : Constants.PLACE_TYPES.values()) {
                    // The favourites category has no search type and loaded ones are skipped, so a
                    // later call retries only failed categories.
                    if (type.googleType != null && !mPlaces.containsKey(type)) {
                        try {
                            // A failure loses only that category; the others still load.
                            loaded.put(type, search(type.googleType, key));
                        } catch (Exception e) {
                            Log.e(TAG, "Cannot load " + type, e);
                        }
                    }
                }
                return loaded;
            }

            @Override
            protected void onPostExecute(Map<Constants.PLACE_TYPES, List<Place>> loaded) {
                // Merged on the main thread; clearing mLoading here lets a later call start a new
                // load.
                mPlaces.putAll(loaded);
                mLoading = false;
            }
        }.execute();
    }

    private static List<Place> search(String googleType, String key) throws Exception {
        // Every category searches the same center and GOOGLE_PLACES_SEARCH_RADIUS; a reply without
        // results gives an empty list, while a result missing id, name or coordinates throws and
        // drops the whole category.
        JSONObject answer = new JSONObject(NetworkFetcher.fetch(AppSettings.PLACES_URL + "/nearbysearch/json?location="
                + AppSettings.LATITUDE + "," + AppSettings.LONGITUDE + "&radius=" + AppSettings.GOOGLE_PLACES_SEARCH_RADIUS
                + "&type=" + googleType + "&key=" + key));
        List<Place> places = new ArrayList<>();
        JSONArray results = answer.optJSONArray("results");
        for (int i = 0; results != null && i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
            places.add(new Place(result.getString("place_id"), result.getString("name"), result.optString("vicinity"),
                    location.getDouble("lat"), location.getDouble("lng")));
        }
        return places;
    }

    /** What has loaded of that category, empty until then; for GOOGLE_PLACES_FAV the favourites. */
    public List<Place> getPlacesByType(Constants.PLACE_TYPES type) {
        // Favourites are looked up among loaded places, so a saved id whose place has not loaded
        // yet is left out.
        if (type == Constants.PLACE_TYPES.GOOGLE_PLACES_FAV) {
            Set<String> ids = getFavourites();
            List<Place> favourites = new ArrayList<>();
            for (Place place : getAllPlaces()) {
                if (ids.contains(place.id)) {
                    favourites.add(place);
                }
            }
            return favourites;
        }
        List<Place> places = mPlaces.get(type);
        // A new empty list, not null, for a category not loaded.
        return places != null ? places : new ArrayList<Place>();
    }

    /** Every loaded place, once each. */
    public List<Place> getAllPlaces() {
        // Keyed by id: a place found in two categories appears once, at the position of its first
        // category in enum order, the order EnumMap iterates.
        Map<String, Place> all = new LinkedHashMap<>();
        for (List<Place> places : mPlaces.values()) {
            for (Place place : places) {
                all.put(place.id, place);
            }
        }
        return new ArrayList<>(all.values());
    }

    public boolean isFavourite(Place place) {
        return getFavourites().contains(place.id);
    }

    public void setFavourite(Place place, boolean favourite) {
        // Copied because the set getStringSet returns must not be changed in place.
        Set<String> ids = new HashSet<>(getFavourites());
        if (favourite) {
            ids.add(place.id);
        } else {
            ids.remove(place.id);
        }
        mContext.getSharedPreferences(FAVOURITES, Context.MODE_PRIVATE).edit().putStringSet(FAVOURITES, ids).apply();
    }

    private Set<String> getFavourites() {
        SharedPreferences preferences = mContext.getSharedPreferences(FAVOURITES, Context.MODE_PRIVATE);
        return preferences.getStringSet(FAVOURITES, new HashSet<String>());
    }
}
