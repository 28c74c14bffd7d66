/*
 * An immutable place record built from one places service result, with coordinates in degrees.
 */
package com.free.travelguide.googleplaces.models;

/**
 * A place found by the places service.
 */
public class Place {
    /**
     * The result's place_id; NearbyPlacesManager merges duplicates and stores favourites by it.
     */
    public final String id;
    public final String name;
    public final String address;
    public final double latitude;
    public final double longitude;

    public Place(String id, String name, String address, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
