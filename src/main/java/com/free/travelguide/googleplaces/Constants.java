package com.free.travelguide.googleplaces;

/**
 * The place categories of the home screen.
 */
public class Constants {

    public enum PLACE_TYPES {
        /** The places the user marked as favourite: no search of its own. */
        GOOGLE_PLACES_FAV(null),
        GOOGLE_PLACES_HOTEL("lodging"),
        GOOGLE_PLACES_FOOD("restaurant"),
        GOOGLE_PLACES_SHOPPING("shopping_mall"),
        GOOGLE_PLACES_RECREATION("park"),
        GOOGLE_PLACES_SPORT("gym"),
        GOOGLE_PLACES_HEALTH("hospital"),
        GOOGLE_PLACES_ATM("atm"),
        GOOGLE_PLACES_SERVICES("post_office");

        /** The Google Places type searched for. */
        public final String googleType;

        PLACE_TYPES(String googleType) {
            this.googleType = googleType;
        }
    }
}
