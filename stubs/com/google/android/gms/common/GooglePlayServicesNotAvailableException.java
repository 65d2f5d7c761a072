package com.google.android.gms.common;

/** Stand-in for Google Play services' exception: the Google Play services app is missing. */
public class GooglePlayServicesNotAvailableException extends Exception {
}
