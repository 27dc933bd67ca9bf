package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK marker image.
 */
public class BitmapDescriptor {
}
