package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Google Play services' PlacePicker: the picker is a server's screen that can't be had
 * here. Its Intent starts that screen; the picked place's address comes back in the result Intent
 * under EXTRA_PLACE_ADDRESS.
 */
public class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_PLACE_ADDRESS = "place_address";

    public static Place getPlace(Context context, Intent intent) {
        return new Place(intent.getCharSequenceExtra(EXTRA_PLACE_ADDRESS));
    }

    public static class IntentBuilder {
        /**
         * Never throws, unlike the real builder, which throws when Google Play services is missing
         * or needs repair.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
