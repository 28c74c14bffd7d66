/*
 * Builds a list screen of places held by NearbyPlacesManager, each row showing name, address,
 * distance in km and a favourite check box. The arguments pick the source list, one category or
 * every loaded place, and whether to drop places beyond the radius and sort by distance from the
 * fixed AppSettings point. Check box changes write straight through to the manager, which is read
 * again each time a row is bound.
 */
package com.free.travelguide.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.free.travelguide.AppSettings;
import com.free.travelguide.R;
import com.free.travelguide.googleplaces.Constants;
import com.free.travelguide.googleplaces.NearbyPlacesManager;
import com.free.travelguide.googleplaces.models.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A list of places with their distance from the AppSettings position: one category's, or the
 * nearby places, nearest first. A row's check box marks the place as favourite.
 */
public class FragmentPlaces extends ListFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_NEARBY = "nearby";

    /**
     * @param type   the category; null for every loaded place
     * @param nearby only the places within GOOGLE_PLACES_LOCATION_RADIUS of the AppSettings position
     */
    public static FragmentPlaces newInstance(Constants.PLACE_TYPES type, boolean nearby) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putBoolean(ARG_NEARBY, nearby);
        FragmentPlaces fragment = new FragmentPlaces();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final NearbyPlacesManager manager = NearbyPlacesManager.getInstance(getActivity());
        Constants.PLACE_TYPES type = (Constants.PLACE_TYPES) getArguments().getSerializable(ARG_TYPE);
        final Location from = new Location("");
        // The nearby filter and every distance use this fixed point, not the device position.
        from.setLatitude(AppSettings.LATITUDE);
        from.setLongitude(AppSettings.LONGITUDE);
        // Copied so that removing and sorting here never change the manager's own lists.
        List<Place> places = new ArrayList<>(type != null ? manager.getPlacesByType(type) : manager.getAllPlaces());
        if (getArguments().getBoolean(ARG_NEARBY)) {
            // Walks backwards so that removing an item does not shift the indexes still to be
            // visited.
            for (int i = places.size() - 1; i >= 0; i--) {
                if (distance(from, places.get(i)) > AppSettings.GOOGLE_PLACES_LOCATION_RADIUS) {
                    places.remove(i);
                }
            }
            // Ascending by meters: places 300 m and 1200 m away list in that order; without the
            // nearby flag the loaded order is kept.
            Collections.sort(places, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Float.compare(distance(from, a), distance(from, b));
                }
            });
        }
        setListAdapter(new ArrayAdapter<Place>(getActivity(), R.layout.place_row, places) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // Rows are recycled: a passed-in row still holds the previous item's texts and
                // listener.
                if (row == null) {
                    row = getLayoutInflater().inflate(R.layout.place_row, parent, false);
                }
                // The distance text below divides meters by 1000 with one decimal: 1234 m shows as
                // 1.2 km.
                final Place place = getItem(position);
                ((TextView) row.findViewById(R.id.place_name)).setText(place.name);
                ((TextView) row.findViewById(R.id.place_address)).setText(place.address);
                ((TextView) row.findViewById(R.id.place_distance)).setText(
                        String.format(Locale.US, "%.1f km", distance(from, place) / 1000));
                CheckBox favourite = row.findViewById(R.id.place_favourite);
                // The old listener is removed first, or setChecked on a recycled row would call it
                // and store this row's state under the previous place.
                favourite.setOnCheckedChangeListener(null);
                favourite.setChecked(manager.isFavourite(place));
                favourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        manager.setFavourite(place, checked);
                    }
                });
                return row;
            }
        });
    }

    /** Meters from the location to the place. */
    private static float distance(Location from, Place place) {
        float[] results = new float[1];
        // A one-element array receives only the distance in meters, not the bearings.
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), place.latitude, place.longitude, results);
        return results[0];
    }
}
