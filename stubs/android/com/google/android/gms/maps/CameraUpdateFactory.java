/*
 * Builds updates with no map initialization needed, unlike the Maps SDK, whose factory throws
 * until initialized.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

/**
 * Stand-in for the Maps SDK camera update factory.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(Objects.requireNonNull(latLng, "latLng"), null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
