package com.google.android.gms.maps;

/** Stand-in for Google Play services' callback: told when the Street View panorama can be used. */
public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
