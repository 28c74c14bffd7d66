/*
 * Shows a Street View panorama and lets a spinner of place names move it. onCreate fills the
 * spinner and requests the panorama asynchronously. onItemSelected turns the chosen name into
 * coordinates in the lat and lng fields. Those fields are shared state: whichever comes first, a
 * selection or the panorama becoming ready, the panorama is positioned from their current values.
 */
package com.free.travelguide.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.free.travelguide.R;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class StreetViewClass extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback,
		AdapterView.OnItemSelectedListener {
	/**
	 * Default position, used if the panorama becomes ready before any selection has changed these
	 * fields.
	 */
	double lat = 17.9757;
	double lng = 102.6331;
	/**
	 * Null until onStreetViewPanoramaReady runs, which is why onItemSelected checks it before
	 * moving the view.
	 */
	StreetViewPanorama streetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_streetview);
		// Spinner element
		List<String> spinnerArray = new ArrayList<String>();
		spinnerArray.add("Pha That Luang");
		spinnerArray.add("Patuxai");
		spinnerArray.add("Haw Phra Kaew");
		spinnerArray.add("Thai\u2013Lao Friendship Bridge");
		spinnerArray.add("Wat Si Muang");
		spinnerArray.add("That Dam");
		spinnerArray.add("Talat Sao");
		spinnerArray.add("COPE Visitor Centre");
		spinnerArray.add("Chao Anouvong Park");
		spinnerArray.add("Lao People\u2019s Army History Museum");
		spinnerArray.add("Wat Ong Teu");
		spinnerArray.add("Patuxay Park");
		spinnerArray.add("Lao Textile Museum");
		spinnerArray.add("Wat That Khao");
		spinnerArray.add("Wat Mixai");
		spinnerArray.add("Nam Phou Fountain");
		spinnerArray.add("Wat Inpeng");
		spinnerArray.add("Sengdara Fitness Centre");
		spinnerArray.add("Oot Ni Art Gallery");
		spinnerArray.add("King Anouvong Statue");
		spinnerArray.add("That Luang Tai Temple");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Spinner click listener
		Spinner spinner = findViewById(R.id.spinner_streetView);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		// The panorama fragment is looked up through the platform fragment manager, not the
		// support one, and the panorama itself arrives later through onStreetViewPanoramaReady.
		StreetViewPanoramaFragment streetViewFragment = (StreetViewPanoramaFragment) getFragmentManager()
				.findFragmentById(R.id.g_map_street);
		streetViewFragment.getStreetViewPanoramaAsync(this);
	}

	/**
	 * Empty override; pointer capture changes are ignored here.
	 */
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
		// Kept in a field so later spinner selections can move the same panorama.
		streetView = streetViewPanorama;
		// Reads the fields at this moment, so a selection made before the panorama was ready is
		// still applied.
		streetView.setPosition(new LatLng(lat, lng));

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Branches match on the displayed text rather than the position, so reordering the list
		// needs no change here. For example, picking "Patuxai" sets lat 17.9706 and lng 102.6185,
		// and the panorama jumps there if it is ready.
		String selected = parent.getItemAtPosition(position).toString();
		Log.i("Value spinner", selected);
		if (selected.equals("Pha That Luang")) {
			lat = 17.9768;
			lng = 102.6365;
		} else if (selected.equals("Patuxai")) {
			lat = 17.9706;
			lng = 102.6185;
		} else if (selected.equals("Majuro Bridge")) {
			lat = -31.8332;
			lng = 116.0032;
		} else if (selected.equals("Wat Si Saket")) {
			lat = 17.9631;
			lng = 102.6114;
		} else if (selected.equals("Haw Phra Kaew")) {
			lat = 17.9617;
			lng = 102.6115;
		} else if (
			selected.equals("Thai\u2013Lao Friendship Bridge")) {
			lat = 17.8800;
			lng = 102.7153;
		} else if (selected.equals("Wat Si Muang")) {
			lat = 17.9580;
			lng = 102.6171;
		} else if (selected.equals("That Dam")) {

			lat = 17.9659;
			lng = 102.6111;
		} else if (selected.equals("Talat Sao")) {

			lat = 17.9655;
			lng = 102.6142;

		} else if (selected.equals("COPE Visitor Centre")) {

			lat = 17.9577;
			lng = 102.6204;
		} else if (selected.equals("Chao Anouvong Park")) {

			lat = 17.9618;
			lng = 102.6076;
		} else if (selected.equals("Lao People\u2019s Army History Museum")) {

			lat = 17.9825;
			lng = 102.6308;
		} else if (selected.equals("Wat Ong Teu")) {

			lat = 17.9656;
			lng = 102.6038;
		} else if (selected.equals("Patuxay Park")) {

			lat = 17.9706;
			lng = 102.6186;

		} else if (selected.equals("Lao Textile Museum")) {

			lat = 18.0009;
			lng = 102.6168;
		} else if (selected.equals("Wat That Khao")) {

			lat = 17.9546;
			lng = 102.6173;
		} else if (selected.equals("Wat Mixai")) {

			lat = 17.9654;
			lng = 102.6052;
		} else if (selected.equals("Nam Phou Fountain")) {

			lat = 17.9647;
			lng = 102.6080;
		} else if (selected.equals("Wat Inpeng")) {

			lat = 17.9666;
			lng = 102.6023;
		} else if (selected.equals("Sengdara Fitness Centre")) {

			lat = 17.9582;
			lng = 102.6294;
		} else if (selected.equals("Oot Ni Art Gallery")) {
			lat = 17.9670;
			lng = 102.6065;
		} else if (selected.equals("King Anouvong Statue")) {
			lat = 17.9604;
			lng = 102.6084;
		} else if (selected.equals("That Luang Tai Temple")) {

			lat = 17.974855;
			lng = 102.630867;
		}

		// the panorama may not be ready yet; it picks up lat/lng once it is
		if (streetView != null) {
			streetView.setPosition(new LatLng(lat, lng));
		}


	}

	/**
	 * No change is made: lat, lng and the panorama keep their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
