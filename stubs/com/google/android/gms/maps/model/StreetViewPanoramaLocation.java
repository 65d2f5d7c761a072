package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' StreetViewPanoramaLocation: where a panorama stands. */
public class StreetViewPanoramaLocation {
    public final LatLng position;

    public StreetViewPanoramaLocation(LatLng position) {
        this.position = position;
    }
}
