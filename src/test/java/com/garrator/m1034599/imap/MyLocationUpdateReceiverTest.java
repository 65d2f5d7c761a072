/*
 * Sends explicit broadcasts to MyLocationUpdateReceiver and checks that an intent carrying only a
 * provider flag shows nothing, while one carrying a location toasts it.
 */
package com.garrator.m1034599.imap;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLocationUpdateReceiverTest {
    @Test
    public void aLocationBroadcastShowsTheNewLocation() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, MyLocationUpdateReceiver.class).putExtra(LocationManager.KEY_PROVIDER_ENABLED, false));
        // The broadcast is delivered through the main looper, so it is idled before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        app.sendBroadcast(new Intent(app, MyLocationUpdateReceiver.class).putExtra(LocationManager.KEY_LOCATION_CHANGED,
                MapsActivityTest.location(LocationManager.GPS_PROVIDER, 48.85, 2.35)));
        shadowOf(Looper.getMainLooper()).idle();
        // Location.toString starts with the provider and then the latitude to six decimals, such
        // as "Location[gps 48.850000", so this prefix matches.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("new LOCATION - Location[gps 48.85"));
    }
}
