package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in base of the map and Street View fragments: a plain view in place of the rendered one,
 * whose taps go to onTap, and answers that come later on the main thread.
 */
abstract class StandInFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
        return view;
    }

    abstract void onTap();

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
