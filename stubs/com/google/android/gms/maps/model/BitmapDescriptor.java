package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' BitmapDescriptor: the drawable resource of a marker's icon. */
public final class BitmapDescriptor {
    /**
     * Real descriptors are opaque.
     */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
