package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK marker image factory.
 */
public class BitmapDescriptorFactory {

    /** Magenta's hue on the colour wheel, in degrees. */
    public static final float HUE_MAGENTA = 300f;

    /**
     * The hue is ignored here; the Maps SDK tints the marker with it.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
