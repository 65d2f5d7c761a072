package com.google.android.gms.location.places;

/** Stand-in for Google Play services' Place: a place that the place picker gave back. */
public class Place {
    private final CharSequence address;

    public Place(CharSequence address) {
        this.address = address;
    }

    public CharSequence getAddress() {
        return address;
    }
}
