package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK bounds: the south-west and north-east corners of an area.
 */
public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Taken as given; the Maps SDK refuses a south latitude above the north one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
