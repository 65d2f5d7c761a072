package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Stand-in for Google Play services' SupportStreetViewPanoramaFragment: a plain view in place of
 * the rendered panorama. A tap on it reaches the panorama's click listener with a level view
 * facing north; getStreetViewPanoramaAsync answers later on the main thread.
 */
public class SupportStreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panorama.clickListener != null) {
                    panorama.clickListener.onStreetViewPanoramaClick(new StreetViewPanoramaOrientation(0, 0));
                }
            }
        });
        return view;
    }

    public void getStreetViewPanoramaAsync(final OnStreetViewPanoramaReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStreetViewPanoramaReady(panorama);
            }
        });
    }
}
