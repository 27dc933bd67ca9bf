package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for the Maps SDK initializer: the stand-in map needs no Play services renderer, so
 * there is nothing to load.
 */
public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
