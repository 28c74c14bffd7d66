package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Street View renderer's panorama: it keeps the position it is moved to. */
public class StreetViewPanorama {
    private LatLng mPosition;

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
