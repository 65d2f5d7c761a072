package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' SupportMapFragment: a plain view in place of the rendered
 * map. A tap on it reaches the map's click listener at the camera's target; getMapAsync answers
 * later on the main thread.
 */
public class SupportMapFragment extends StandInFragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    void onTap() {
        if (map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(map.getCameraPosition().target);
        }
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // Answers even with no view created, unlike the real fragment.
        later(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
