package com.google.android.gms.common;

/** Stand-in for Google Play services' exception: the Google Play services app needs repair. */
public class GooglePlayServicesRepairableException extends Exception {
}
