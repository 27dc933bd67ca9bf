package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Places SDK place. The stand-in search finds no place, so none is made here.
 */
public abstract class Place {

    public abstract String getName();

    public abstract LatLng getLatLng();

    /** The place data a search is asked to return. */
    public enum Field {
        ID, NAME, LAT_LNG, ADDRESS, TYPES
    }
}
