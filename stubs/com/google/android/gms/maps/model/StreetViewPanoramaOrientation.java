package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' StreetViewPanoramaOrientation: a tilt and bearing in degrees. */
public class StreetViewPanoramaOrientation {
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        // No tilt range check, unlike real.
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
