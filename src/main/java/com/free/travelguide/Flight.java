/*
 * Switches one container between the flight search and hotel search fragments through two tab
 * buttons, replacing whatever is shown and starting on flights.
 */
package com.free.travelguide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.free.travelguide.fragment.FragmentHotel;
import com.free.travelguide.fragment.FragmentTravel;

/**
 * Flight search and hotel search, one at a time, flights first.
 */
public class Flight extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight);
        findViewById(R.id.flight_tab_flights).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new FragmentTravel());
            }
        });
        findViewById(R.id.flight_tab_hotels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new FragmentHotel());
            }
        });
        // Only on a first start: after recreation the fragment manager restores the tab that was
        // showing, and adding flights here would replace it.
        if (savedInstanceState == null) {
            show(new FragmentTravel());
        }
    }

    private void show(Fragment fragment) {
        // No back stack entry, so Back leaves the screen instead of stepping through earlier tabs;
        // each tap builds a new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.flight_container, fragment).commit();
    }
}
