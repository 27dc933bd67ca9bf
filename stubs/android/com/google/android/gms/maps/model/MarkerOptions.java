package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK marker options: the stand-in map draws no markers, so the options are
 * not kept.
 */
public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
