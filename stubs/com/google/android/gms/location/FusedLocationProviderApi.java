package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' fused location provider: fused location is a device, so the
 * request is handed on to Android's own LocationManager, whose GPS and network updates reach the
 * listener on the main thread.
 */
public class FusedLocationProviderApi {
    /**
     * The LocationRequest is ignored, so every GPS and network fix is forwarded with no interval,
     * priority or fastest-rate limit.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        LocationManager manager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            manager.requestLocationUpdates(provider, 0, 0, forward, Looper.getMainLooper());
        }
    }
}
