package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationRequest: the default request, updates as they come. */
public final class LocationRequest {
    public static LocationRequest create() {
        return new LocationRequest();
    }
}
