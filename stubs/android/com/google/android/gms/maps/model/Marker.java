package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK marker: the stand-in map draws no markers, so removing one has
 * nothing to undo.
 */
public class Marker {

    public void remove() {
    }
}
