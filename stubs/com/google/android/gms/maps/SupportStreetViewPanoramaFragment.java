package com.google.android.gms.maps;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Stand-in for Google Play services' SupportStreetViewPanoramaFragment: a plain view in place of
 * the rendered panorama. A tap on it reaches the panorama's click listener with a level view
 * facing north; getStreetViewPanoramaAsync answers later on the main thread.
 */
public class SupportStreetViewPanoramaFragment extends StandInFragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();

    @Override
    void onTap() {
        if (panorama.clickListener != null) {
            panorama.clickListener.onStreetViewPanoramaClick(new StreetViewPanoramaOrientation(0, 0));
        }
    }

    public void getStreetViewPanoramaAsync(final OnStreetViewPanoramaReadyCallback callback) {
        // Answers even with no view created, unlike the real fragment.
        later(new Runnable() {
            @Override
            public void run() {
                callback.onStreetViewPanoramaReady(panorama);
            }
        });
    }
}
