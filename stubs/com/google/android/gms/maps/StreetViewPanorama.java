package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Stand-in for Google Play services' StreetViewPanorama: a renderer that can't be had here. It
 * keeps the position it is given, and SupportStreetViewPanoramaFragment hands a tap on its view to
 * the click listener.
 */
public class StreetViewPanorama {
    public interface OnStreetViewPanoramaClickListener {
        void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation);
    }

    private StreetViewPanoramaLocation location;
    OnStreetViewPanoramaClickListener clickListener;

    /**
     * Does nothing here; the real panorama shows or hides street names.
     */
    public void setStreetNamesEnabled(boolean enabled) {
    }

    public void setOnStreetViewPanoramaClickListener(OnStreetViewPanoramaClickListener listener) {
        clickListener = listener;
    }

    /** Places the panorama at the position, as if the nearest one within the radius stood there. */
    public void setPosition(LatLng position, int radius) {
        // Radius ignored, so a location always results; the real one may report null.
        location = new StreetViewPanoramaLocation(position);
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }
}
