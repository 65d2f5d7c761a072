package com.google.android.gms.maps;

/** Stand-in for Google Play services' UiSettings: the stand-in map draws no controls. */
public final class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
