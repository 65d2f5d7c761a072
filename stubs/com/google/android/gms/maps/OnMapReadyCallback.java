package com.google.android.gms.maps;

/** Stand-in for Google Play services' OnMapReadyCallback: told when the map can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
