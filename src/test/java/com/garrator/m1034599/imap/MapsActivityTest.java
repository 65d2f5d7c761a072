/*
 * Robolectric tests drive MapsActivity through first and later launches, missing network, a
 * disabled provider, denied permission, geocoding success and failure, styling, resizing, sharing,
 * nearby search and its lifecycle. Two shadows replace Geocoder and LocationManager, and the Play
 * services stubs keep what the activity sets so the tests can read it back. setUp gives each test
 * a permitted, connected device with the network provider on, fixed fixes and a three-line
 * address, and it runs AsyncTasks inline. Each test then changes one of these, launches, idles the
 * main looper and checks views, dialogs, toasts, snackbars, started intents and the map.
 */
package com.garrator.m1034599.imap;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MapsActivityTest.GeocoderService.class, MapsActivityTest.PermissionCheckingLocationManager.class})
public class MapsActivityTest {

    /** The geocoding service for these tests: it answers with addresses, or fails when there are none. */
    @Implements(Geocoder.class)
    public static class GeocoderService {
        /**
         * Static, so it keeps its value between tests unless set again; setUp puts a three-line
         * address in it, and a test sets null to make every lookup fail with IOException.
         */
        static List<Address> addresses;

        /**
         * The coordinates and max are ignored: any point gets the same list, so a test chooses the
         * address only through the static field.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            if (addresses == null) throw new IOException("no geocoding service");
            return addresses;
        }
    }

    /** LocationManager as a device has it: asking for a last known location needs the location permission. */
    @Implements(LocationManager.class)
    public static class PermissionCheckingLocationManager extends ShadowLocationManager {
        @Implementation
        protected Location getLastKnownLocation(String provider) {
            // Only fine location is checked, so coarse location alone still throws; denying both
            // permissions makes the activity's fetch meet this SecurityException.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                throw new SecurityException("no location permission");
            return super.getLastKnownLocation(provider);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    // Set by every launch to the newest activity, so a test can later step that activity through
    // pause, resume, stop and destroy.
    private ActivityController<MapsActivity> controller;

    @Before
    public void setUp() {
        // Both permissions start granted, so the location shadow above does not throw unless a
        // test denies them.
        shadowOf(app).grantPermissions(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION);
        // An active, connected Wi-Fi network; a test that nulls it takes the activity's no-network
        // path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // With the network provider on, no GPS alert appears; turning it off brings up the alert
        // that offers the location settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The GPS fix is the one the tests expect on the marker, camera, Street View and geo URI;
        // no assertion expects the network fix at 1, 2.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 12.971599, 77.594566));
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 1, 2));
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 MG Road");
        address.setAddressLine(1, "Bengaluru");
        address.setAddressLine(2, "India");
        GeocoderService.addresses = Arrays.asList(address);
        // AsyncTasks run inline on the calling thread, so a launch has finished its location and
        // address work when it returns; one test swaps in a real background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Location location(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** A launch after the first: the tutorial was seen, so the location is fetched by itself. */
    private MapsActivity launchLater() {
        // The activity itself stores "first" = "yes" on a first launch, so writing it beforehand
        // makes this a later launch; commit writes synchronously, before the launch reads it.
        app.getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("first", "yes").commit();
        return launch();
    }

    /** Launches MapsActivity from the manifest; each test starts with no preferences: a first launch. */
    private MapsActivity launch() {
        // setup takes the activity through create, start and resume to visible; the idle then runs
        // work posted meanwhile, such as the stub GoogleApiClient's onConnected.
        controller = Robolectric.buildActivity(MapsActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The callback may be posted, so the map is caught in an array (a lambda cannot assign a
    // local) and the looper is idled before the map is read.
    private static GoogleMap map(MapsActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    // Idles first so that a snackbar posted by the activity is on screen; null means no snackbar
    // text view was found.
    private static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void launchSplitsTheScreenBetweenMapAndStreetView() {
        MapsActivity activity = launchLater();
        // Integer half of the screen height: 1920 pixels gives 960 per pane, and 1921 also gives
        // 960.
        int half = activity.getResources().getDisplayMetrics().heightPixels / 2;
        View map = activity.findViewById(R.id.map), streetView = activity.findViewById(R.id.streetviewpanorama);
        assertEquals(half, map.getHeight());
        assertEquals(half, streetView.getHeight());
        assertEquals(0, map.getTop());
        // The Street View pane ends at the parent's bottom, so the two halves fill it with the map
        // on top.
        assertEquals(((View) map.getParent()).getHeight(), streetView.getBottom());
        for (int id : new int[] {R.id.adView, R.id.cityname, R.id.rg_views, R.id.nearest_spinner}) {
            assertNotNull(activity.findViewById(id));
        }
    }

    @Test
    public void firstLaunchShowsTheTutorialUntilOkAndALaterLaunchFetchesTheLocation() {
        MapsActivity activity = launch();
        // The tutorial is the first dialog shown; the later launch below adds to the same shown
        // list.
        Dialog tutorial = ShadowDialog.getShownDialogs().get(0);
        assertTrue(tutorial.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showLocation).getVisibility());
        // The flag is already stored while the tutorial is still open, before OK is pressed.
        assertEquals("yes", app.getSharedPreferences("MyPref", MODE_PRIVATE).getString("first", null));
        tutorial.findViewById(R.id.okbtn).performClick();
        assertFalse(tutorial.isShowing());
        // Closing the tutorial alone fetches nothing: on a first launch the fix waits for the
        // button.
        assertTrue(map(activity).getMarkers().isEmpty());

        MapsActivity later = launch();
        // Shown dialogs accumulate over the test, so every dialog other than the first tutorial
        // must lack an OK button, meaning the later launch shows no tutorial.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog == tutorial || dialog.findViewById(R.id.okbtn) == null);
        }
        assertEquals(View.INVISIBLE, later.findViewById(R.id.showLocation).getVisibility());
        assertEquals(1, map(later).getMarkers().size());
    }

    @Test
    public void withoutNetworkItWarnsAndTheButtonDoesNothing() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MapsActivity activity = launch();
        assertTrue(ShadowToast.showedToast("No internet"));
        assertEquals("Network connectivity isn't enough..", snackbar(activity));
        assertFalse(activity.isFinishing());
        // performClick returns false when no click listener is set, so without network the button
        // is left without one.
        assertFalse(activity.findViewById(R.id.showLocation).performClick());
        assertTrue(map(activity).getMarkers().isEmpty());

        // A later launch without network also marks nothing, and toasts the network error instead
        // of fetching.
        assertTrue(map(launchLater()).getMarkers().isEmpty());
        assertTrue(ShadowToast.showedToast("Check your internet connectivity and try again, later : \n NETWORK ERROR"));
    }

    @Test
    public void withTheNetworkProviderOffItAsksToOpenTheLocationSettings() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MapsActivity activity = launch();
        // The alert is the latest dialog, shown by the launch because the network provider is off.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS is disabled.. do you want to enable GPS ?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Pausing and resuming with the provider still off shows a fresh alert, not the old one.
        controller.pause().resume();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != alert && again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(again.isShowing());
    }

    @Test
    public void showLocationMarksTheFixAndShowsItsAddress() {
        // A first launch, so the fix comes only from pressing the button below.
        MapsActivity activity = launch();
        activity.findViewById(R.id.showLocation).performClick();
        idle();
        GoogleMap map = map(activity);
        Marker marker = map.getMarkers().get(0);
        assertEquals("Here I am", marker.getOptions().getTitle());
        // Delta 0: the GPS fix from setUp is expected exactly, not the network fix.
        assertEquals(12.971599, marker.getOptions().getPosition().latitude, 0);
        assertEquals(77.594566, marker.getOptions().getPosition().longitude, 0);
        assertEquals(R.drawable.marker, marker.getOptions().getIcon().resourceId);
        assertEquals(12.971599, map.getCameraPosition().target.latitude, 0);
        assertEquals(15, map.getCameraPosition().zoom, 0);
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((SupportStreetViewPanoramaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        idle();
        assertEquals(77.594566, panorama[0].getLocation().position.longitude, 0);
        String text = ((TextView) activity.findViewById(R.id.cityname)).getText().toString();
        // The text is a date (numbers split by slashes), a tab and a time (numbers split by
        // colons), then the three GeocoderService lines; the regex pins the uneven spacing around
        // each line break exactly.
        assertTrue(text, text.matches("(?s)On \\d+/\\d+/\\d+ , \t@\\d+:\\d+:\\d+\nI'm  @ \n1 MG Road \nBengaluru\n India"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nearest_spinner).getVisibility());
        // The progress dialog that covered the fetch is closed once the address is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutPermissionOrWhileNoFixIsThereTheWaitEnds() throws InterruptedException {
        // With both permissions denied the location shadow throws; the fetch must still end,
        // closing its dialog and marking nothing.
        shadowOf(app).denyPermissions(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION);
        MapsActivity activity = launchLater();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(map(activity).getMarkers().isEmpty());

        shadowOf(app).grantPermissions(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION);
        // Second part: permission is back, but neither provider has a fix.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        // A real background thread lets the task wait for a fix without blocking the main looper
        // that the back press below needs.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = launchLater();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Back on the progress dialog must end the waiting task.
        progress.onBackPressed();
        idle();
        background.shutdown();
        // awaitTermination gives false if the task is still running after 5 seconds.
        boolean ended = background.awaitTermination(5, TimeUnit.SECONDS);
        // A wait that did not end ends now, with a fix, so the test fails instead of hanging.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 1, 2));
        assertTrue(ended);
        idle();
        assertFalse(progress.isShowing());
        assertTrue(map(activity).getMarkers().isEmpty());
    }

    @Test
    public void aOneLineAddressIsShownWithTheOtherLinesEmpty() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 MG Road, Bengaluru, India");
        GeocoderService.addresses = Arrays.asList(address);
        MapsActivity activity = launchLater();
        String text = ((TextView) activity.findViewById(R.id.cityname)).getText().toString();
        // The absent lines come out empty rather than as the word null, which leaves two bare line
        // breaks at the end.
        assertTrue(text, text.endsWith("\nI'm  @ \n1 MG Road, Bengaluru, India \n\n "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedGeocodingShowsItsSnackbar() {
        // null makes the shadow throw IOException, the failed-geocoding path; the nearest-place
        // spinner then stays hidden.
        GeocoderService.addresses = null;
        MapsActivity activity = launchLater();
        assertEquals("error in locating, try again later .. maybe with a better n/w or GPS availability", snackbar(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nearest_spinner).getVisibility());
    }

    @Test
    public void eachStyleButtonStylesTheMapAndTheAddress() {
        MapsActivity activity = launchLater();
        GoogleMap map = map(activity);
        TextView address = activity.findViewById(R.id.cityname);
        // Each row holds a radio button, the raw style the map must get and the address text
        // colour; for example, satellite gives dark_style, white text and the snackbar "styling
        // dark".
        int[][] cases = {{R.id.rb_satellite, R.raw.dark_style, Color.WHITE}, {R.id.rb_terrain, R.raw.start_style_json, Color.RED},
                {R.id.rb_normal, R.raw.normal_style, Color.BLACK}};
        String[] snackbars = {"styling dark", "styling exquisite", "styling standard"};
        for (int i = 0; i < cases.length; i++) {
            activity.findViewById(cases[i][0]).performClick();
            assertEquals(MapStyleOptions.loadRawResourceStyle(activity, cases[i][1]).getJson(), map.getMapStyle().getJson());
            assertEquals(cases[i][2], address.getCurrentTextColor());
            assertEquals(snackbars[i], snackbar(activity));
        }
    }

    @Test
    public void tapsToggleTheMapAndStreetViewBetweenHalfAndFullHeight() {
        MapsActivity activity = launchLater();
        // Each tap toggles the tapped pane's layout height: with 1920 pixels it becomes 1920, then
        // returns to 960.
        int full = activity.getResources().getDisplayMetrics().heightPixels;
        for (int id : new int[] {R.id.map, R.id.streetviewpanorama}) {
            View view = activity.findViewById(id);
            view.performClick();
            assertEquals(full, view.getLayoutParams().height);
            view.performClick();
            assertEquals(full / 2, view.getLayoutParams().height);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rg_views).getVisibility());
    }

    @Test
    public void aTapOnTheAddressSharesItOnceThereIsAFix() {
        MapsActivity activity = launch();
        TextView address = activity.findViewById(R.id.cityname);
        address.performClick();
        // A first launch has no fix yet, so tapping the address starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A handler for plain-text ACTION_SEND is registered so that a send Intent resolves in the
        // package manager.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "mail";
        info.activityInfo.name = "Send";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, info);
        activity.findViewById(R.id.showLocation).performClick();
        idle();
        address.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Sending from Boulevard ... \n" + address.getText(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theNearestSpinnerSearchesACategoryOrPicksAPlace() {
        MapsActivity activity = launchLater();
        Spinner spinner = activity.findViewById(R.id.nearest_spinner);
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma, but the geo URI must still read 12.971599, so the
        // coordinates must not depend on the default locale; the locale is restored before
        // asserting.
        Locale.setDefault(Locale.GERMANY);
        spinner.setSelection(2);
        idle();
        Locale.setDefault(locale);
        assertEquals(Uri.parse("geo:12.971599,77.594566?q=Hospitals"), shadowOf(activity).getNextStartedActivity().getData());

        spinner.setSelection(11);
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.intent.getAction());
        // The result carries the address under the stub PlacePicker's extra, and the activity
        // shows it in a toast.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PlacePicker.EXTRA_PLACE_ADDRESS, "2 MG Road, Bengaluru"));
        assertTrue(ShadowToast.showedToast("Place = 2 MG Road, Bengaluru"));
    }

    @Test
    public void aLocationGrantTurnsOnTheMyLocationLayerAndARefusalWarns() {
        shadowOf(app).denyPermissions(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION);
        MapsActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With permissions denied, the launch asks for fine location first.
        assertEquals(permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Answering the same request with a grant turns on the map's my-location layer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(map(activity).isMyLocationEnabled());
        // The two back-to-back requests at launch are refused at once; let that snackbar go first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(snackbar(activity));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Need Location services to be enabled for App to work", snackbar(activity));
    }

    @Test
    public void theLifecycleReachesTheAdViewAndTheMap() {
        MapsActivity activity = launchLater();
        AdView ad = activity.findViewById(R.id.adView);
        GoogleMap map = map(activity);
        // A grant with request code 1 before pausing; after destroy the layer must be off,
        // whatever this grant turned on.
        activity.onRequestPermissionsResult(1, new String[] {permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        controller.pause();
        // Lifecycle calls reach the AdView: the stub records pause, resume and finally destroy.
        assertTrue(ad.isPaused());
        controller.resume();
        assertFalse(ad.isPaused());
        assertFalse(map.getMarkers().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(ad.isDestroyed());
        assertFalse(map.isMyLocationEnabled());
        // Destroying also turns off the my-location layer and clears the map's markers.
        assertTrue(map.getMarkers().isEmpty());

        // Destroying straight after create, with the activity never started or resumed, must not
        // throw.
        Robolectric.buildActivity(MapsActivity.class).create().destroy();
    }

    @Test
    public void locationUpdatesReachTheActivity() {
        launch();
        // The fix reaches the activity through the stub fused location API, which forwards
        // LocationManager updates on the main looper.
        shadowOf(locationManager).simulateLocation(location(LocationManager.GPS_PROVIDER, 48.85, 2.35));
        idle();
        // The activity toasts longitude and latitude separately, here "2.35" and "48.85".
        assertTrue(ShadowToast.showedToast("2.35"));
        assertTrue(ShadowToast.showedToast("48.85"));
    }
}
