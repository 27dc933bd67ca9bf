package com.google.android.libraries.places.api.model;

/**
 * Stand-in for the Places SDK filter on the kind of place a search returns.
 */
public enum TypeFilter {
    ESTABLISHMENT
}
