package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' Marker: a marker placed on the stand-in map. */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** The stand-in map draws no info window. */
    public void showInfoWindow() {
    }
}
