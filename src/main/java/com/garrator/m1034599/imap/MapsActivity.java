/*
 * Shows the device's position on a map in the top half of the screen, with Street View of the same
 * spot in the bottom half, the reverse-geocoded address over the map, and a picker that opens
 * nearby searches. onCreate sizes both panes, takes a one-time network snapshot, checks the
 * network provider, and starts the async map load and the Play services client. onMapReady wires
 * the spinner, permission requests and tap-to-resize, and on non-first launches runs GetLocation
 * at once. GetLocation fills l, currentlatitude and currentlongitude, which the spinner's geo
 * queries and the address share click read later. Fused location updates only raise toasts.
 */
package com.garrator.m1034599.imap;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MapsActivity extends FragmentActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        OnMapReadyCallback {

    /**
     * Null until onMapReady runs; the radio group, permission-result and showLocation handlers
     * dereference it.
     */
    private GoogleMap mMap;
    private Geocoder geocoder;
    private ConnectivityManager connectivitymanager ;
    List<Address> addresses;
    private Address placeaddress;
    /**
     * Last-known fix found by GetLocation; while null, GetLocation keeps polling and a tap on the
     * address shares nothing.
     */
    private Location l;
    /**
     * Stay 0,0 until GetLocation finds a fix, so anything that reads them earlier uses 0,0.
     */
    private double currentlatitude, currentlongitude;
    private LatLng pos,posi;
    private boolean isConnected;
    private String geoURI;
    private SupportMapFragment mapFragment;
    /**
     * Both request codes are 1, so the single case in onRequestPermissionsResult receives the
     * answer to either request.
     */
    private static final int PERMISSION_ACCESS_FINE_LOCATION = 1;
    private static final int PERMISSION_ACCESS_COARSE_LOCATION = 1;
    private SharedPreferences pref ;
   private RadioGroup rgViews;
    private AdView mAdView;
    private TextView sText;
    private SupportStreetViewPanoramaFragment supportStreetViewPanoramaFragment;
    private StreetViewPanorama panorama;
    private TextView addrs;
    private Criteria criteria;
    private Activity thisActivity;
    private LocationManager locationManager;
    private Button showLoc;
    private AlertDialog GPS_alert;
    private Spinner nearbyplacesSpinner;
    private ArrayAdapter<String> spnrAdapter;
    /**
     * Request code that onActivityResult matches to pick out the place picker's result.
     */
    private int PLACE_PICKER_REQUEST = 1;
    private Place place;
    /**
     * Index 0 is a prompt and index 11 opens the place picker; entries 1 to 10 become the q=
     * search text of the geo URI in the spinner listener.
     */
    private String [] nearArray = {"Nearest :","Schools/Colleges","Hospitals","Theatres","Railway","Airport","Hotels/Restaurants","Pubs/Bars","Taxi/Cabs","Temples","ATM","Near By Places"};
    private List<Address> list;
    /**
     * Display height in pixels; halfHeight is the starting height of both panes and also the value
     * the click toggles compare against to tell the half state from the full state.
     */
    private int screenHeight , halfHeight;
    /**
     * True only on the launch that shows the tutorial; it makes onMapReady skip the automatic
     * location lookup.
     */
    private boolean firstTime = false ;
    /**
     * Captured once in onCreate, so the address text shows when the activity started, not when the
     * fix came in.
     */
    private String time , Date ;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        thisActivity = this ;
        showLoc = findViewById(R.id.showLocation);
        mAdView = findViewById(R.id.adView);
        // The "first" key in this private preference file marks whether the tutorial has already
        // run.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // First launch: the showLocation button is shown, "yes" is stored, and a full-screen
        // tutorial dialog appears that its ok button dismisses.
        if (pref.getString("first", "no")=="no")
        {
            firstTime = true ;
            showLoc.setVisibility(View.VISIBLE);
            editor.putString("first" , "yes");
            // commit writes synchronously, so the flag is saved before the dialog is shown.
            editor.commit();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.floating_tutorial);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // No dimming and a transparent background let the activity show through around the
            // tutorial layout.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            Button start = dialog.findViewById(R.id.okbtn);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        sText = findViewById(R.id.strdesc);
        supportStreetViewPanoramaFragment =
                (SupportStreetViewPanoramaFragment)
                        getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        criteria = new Criteria();   //new class instance
        criteria.setAccuracy(Criteria.ACCURACY_FINE);  //setting it to fine
        locationManager.getBestProvider(criteria,true);  //query the best enabled provider
        connectivitymanager = (ConnectivityManager)getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivitymanager.getActiveNetworkInfo(); //get current network
        // Computed once here; every later connectivity check in this class reads this snapshot. A
        // null active network counts as offline.
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected == false )
        Snackbar.make(thisActivity.findViewById(android.R.id.content),"Check your internet connectivity and try again, later : \n NETWORK ERROR",Snackbar.LENGTH_SHORT).show();
        // The prompt depends only on whether the network provider is disabled.
        if (!locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ))
        {
            buildAlertMessageNoGPS();

        }
        mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        // Half the display height in pixels goes to each pane, e.g. 1920 gives 960 for the map
        // pinned to the top and 960 for the panorama pinned to the bottom.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        halfHeight = screenHeight/2;
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mapFragment.getView().getLayoutParams();
        params.height = halfHeight;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mapFragment.getView().setLayoutParams(params);

        RelativeLayout.LayoutParams paramsSV =
                (RelativeLayout.LayoutParams) supportStreetViewPanoramaFragment.getView().getLayoutParams();
        paramsSV.height = halfHeight;
        paramsSV.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        supportStreetViewPanoramaFragment.getView().setLayoutParams(paramsSV);
        // The map arrives later in onMapReady, which stores it in mMap.
        mapFragment.getMapAsync(this);
        // The client connects asynchronously; onConnected then requests fused location updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
        addrs = findViewById(R.id.cityname);
        rgViews = findViewById(R.id.rg_views);
        // Every option keeps the normal map type and swaps only the raw JSON style, recolouring
        // the address text to match: black, white for the dark style, red for the third.
        rgViews.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_normal) {
                    addrs.setTextColor(getResources().getColor(R.color.Black));
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    Snackbar.make(thisActivity.findViewById(android.R.id.content),"styling standard",Snackbar.LENGTH_SHORT).show();
                    mMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.normal_style));

                } else if (checkedId == R.id.rb_satellite) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    Snackbar.make(thisActivity.findViewById(android.R.id.content),"styling dark",Snackbar.LENGTH_SHORT).show();
                    mMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.dark_style));
                    addrs.setTextColor(getResources().getColor(R.color.White));
                } else if (checkedId == R.id.rb_terrain) {
                    addrs.setTextColor(getResources().getColor(R.color.Red));
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    Snackbar.make(thisActivity.findViewById(android.R.id.content),"styling exquisite",Snackbar.LENGTH_SHORT).show();
                    mMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.start_style_json));

                }
            }
        });
       // HOUR uses the 12-hour clock (0 to 11), so 0 becomes 12; minutes and seconds are not
       // zero-padded, so 9:05:07 shows as "9:5:7". MONTH is zero-based, hence the +1: January 2024
       // gives "/1/2024".
       Calendar c = Calendar.getInstance();
        int seconds = c.get(Calendar.SECOND);
        int min = c.get(Calendar.MINUTE);
        int hour = c.get(Calendar.HOUR);
        int date = c.get(Calendar.DATE);
        int Month = c.get(Calendar.MONTH)+1;
        int year = c.get(Calendar.YEAR);
        if (hour == 0  ) {
            hour = 12;
        }
        time = hour+":"+min+":"+seconds ;
        Date =  date+"/"+Month+"/"+year ;
        addrs.bringToFront();
        // Tapping the address shares its text as plain text, but only after a fix exists;
        // resolveActivity returns null when no app handles ACTION_SEND, which avoids starting an
        // activity nobody can receive.
        addrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null){
                    addrs.setTextSize(20);
                    String textMsg = "Sending from Boulevard ... \n"+addrs.getText();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,textMsg);
                    sendIntent.setType("text/plain");
                        if(sendIntent.resolveActivity(getPackageManager()) != null){
                            startActivity(sendIntent);
                        }}}});
        // When offline, the showLocation button gets no click listener, so it does nothing for the
        // life of this activity.
        if(isConnected == false) {
            Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_LONG).show();
            Snackbar.make(thisActivity.findViewById(android.R.id.content), "Network connectivity isn't enough..", Snackbar.LENGTH_SHORT).show();
        }
        else {

            // A manual lookup turns on the compass, toolbar, traffic and buildings before starting
            // GetLocation.
            showLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.getUiSettings().setCompassEnabled(true);
                    mMap.getUiSettings().setMapToolbarEnabled(true);
                    mMap.setTrafficEnabled(true);
                    mMap.setBuildingsEnabled(true);
                    new GetLocation().execute();
                }
            });
        }
    }

    /**
     * When the place picker returns OK, the picked address is toasted and then forward-geocoded
     * into list, with at most one match, when a geocoder backend exists. An IOException leaves
     * list as it was.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST
                && resultCode == Activity.RESULT_OK) {
            place = PlacePicker.getPlace(thisActivity, data);
            String toastMsg = String.format("Place = %s", place.getAddress());
            Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
            Geocoder gc = new Geocoder(thisActivity);
            if(Geocoder.isPresent()){
                try {
                    list = gc.getFromLocationName(place.getAddress().toString(), 1);
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(),"Geocoder exception : \n",Toast.LENGTH_SHORT).show();
                } } }
    }


    @Override
    protected void onDestroy() {
        // The ad view is torn down before super.onDestroy; the map cleanup afterwards depends on
        // onMapReady having run.
        if (mAdView!= null){
            mAdView.destroy();
        }
        super.onDestroy();
        // The map is set only in onMapReady, which may not have run yet.
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
            mMap.clear();
        }
    }
    @Override
    protected void onPause() {
        // Ads pause with the activity and resume in onResume.
        if (mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must choose: Yes opens
     * the system location settings, No closes it. onCreate, onResume and onMapReady can each call
     * this.
     */
    private void buildAlertMessageNoGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS is disabled.. do you want to enable GPS ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        // A prompt that is still up is replaced, not left behind.
        if (GPS_alert != null) GPS_alert.dismiss();
        GPS_alert = builder.create();
        GPS_alert.show();
    }
    /**
     * Each missing permission is requested separately, coarse first, both with code 1. This runs
     * from onMapReady and on every pass of GetLocation's polling loop.
     */
    private void checkAndGrantPermission(){
        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_ACCESS_COARSE_LOCATION); }
        if (ContextCompat.checkSelfPermission(this,    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ACCESS_FINE_LOCATION);
        } }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 is handled. grantResults[0] is the single permission in each request. mMap
        // is set by then, because permissions are only requested from onMapReady onward.
        switch (requestCode) {
            case PERMISSION_ACCESS_FINE_LOCATION : {  // If request is cancelled, the result arrays are empty.
                if ( grantResults.length > 0   && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                } else {Snackbar.make(thisActivity.findViewById(android.R.id.content),"Need Location services to be enabled for App to work",Snackbar.LENGTH_SHORT).show();} return; } }
    }
    /**
     * Stores the map, builds the nearby spinner, requests location permissions, installs the
     * tap-to-resize toggle and, unless this is the tutorial launch, fetches the location at once.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        nearbyplacesSpinner = findViewById(R.id.nearest_spinner);
        spnrAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,nearArray);
        nearbyplacesSpinner.setAdapter(spnrAdapter);
        // Starting on the prompt at position 0 means the initial selection event launches nothing.
        nearbyplacesSpinner.setSelection(0);
        nearbyplacesSpinner.bringToFront();
        rgViews.bringToFront();
        nearbyplacesSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position, long id) {

                        ((TextView) parent.getChildAt(0)).setTextColor(Color.RED);
                        ((TextView) parent.getChildAt(0)).setPaintFlags(((TextView) parent.getChildAt(0)).getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
                        // Positions 0 and 11 skip the geo search; position 11 goes to the place
                        // picker below.
                        if (position == 0 || position == 11)
                        {

                        }
                        else
                        {
                            // Builds e.g. "geo:12.971599,77.594566?q=Hospitals", with %f giving
                            // six decimals and a decimal point in any locale. The coordinates are
                            // those of the last fix, or 0,0 before GetLocation has run.
                            geoURI  = String.format(Locale.US, "geo:%f,%f?q="+nearArray[position], currentlatitude, currentlongitude);
                            // ACTION_VIEW with a geo URI is handed to whatever installed app
                            // handles geo links.
                            Uri geo = Uri.parse(geoURI);
                            Intent geoMap = new Intent(Intent.ACTION_VIEW,geo);
                            startActivity(geoMap);
                        }
// The picker's result comes back through onActivityResult under PLACE_PICKER_REQUEST.
if(position == 11 ){
    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
    try {
        Intent intent = builder.build(thisActivity);
        startActivityForResult(intent, PLACE_PICKER_REQUEST);
    } catch (GooglePlayServicesRepairableException e) {
        e.printStackTrace();
    } catch (GooglePlayServicesNotAvailableException e) {
        e.printStackTrace();
    }



}

                    }
                    public void onNothingSelected(AdapterView<?> parent) { }
                });

        checkAndGrantPermission();
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Map clicks toggle between half and full height. The current height equal to
                // halfHeight marks the half state.
                if (mapFragment.getView().getLayoutParams().height == halfHeight) {
                    // Expanding: the map takes the full screen height and the address, spinner and
                    // radio group are raised above it.
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) mapFragment.getView().getLayoutParams();
                            params.height = screenHeight;
                            mapFragment.getView().bringToFront();
                            addrs.bringToFront();
                            nearbyplacesSpinner.bringToFront();
                    RelativeLayout.LayoutParams paramsrgv
                            = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The radio group is centred over the expanded map and made visible;
                            // the collapse branch only raises it again.
                            paramsrgv.addRule(RelativeLayout.CENTER_IN_PARENT);
                            rgViews.setLayoutParams(paramsrgv);
                            rgViews.bringToFront();
                            mapFragment.getView().setLayoutParams(params); //show radio group if the full-screen visible
                            rgViews.setVisibility(View.VISIBLE);
                }
                else {
                    // Collapsing: back to half height and pinned to the top, with the overlays
                    // raised again.
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) mapFragment.getView().getLayoutParams();
                    params.height = halfHeight;
                    addrs.bringToFront();
                    nearbyplacesSpinner.bringToFront();
                    rgViews.invalidate();
                    rgViews.bringToFront();
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mapFragment.getView().setLayoutParams(params); }; }
        });

        // bringToFront moves a view to the end of its parent's children, and RelativeLayout draws
        // later children on top, so these calls set which overlay stays visible.
        rgViews.bringToFront();
        mAdView.bringToFront();
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mAdView.bringToFront();
        mMap.setTrafficEnabled(true);
        mMap.setBuildingsEnabled(true);
        
        // Skipped on the tutorial launch; there the lookup waits for the showLocation button.
        if (firstTime == false ) {
            if (isConnected == false)
            Toast.makeText(getApplicationContext(),"Check your internet connectivity and try again, later : \n NETWORK ERROR",Toast.LENGTH_LONG).show();
            else {
                // With the network provider off, the lookup is not started and the enable prompt
                // is shown instead.
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    buildAlertMessageNoGPS();
                } else {
                    // The button is hidden because the location is being fetched automatically.
                    showLoc.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), "getting location . . .", Toast.LENGTH_LONG).show();
                    mMap.getUiSettings().setMapToolbarEnabled(true);
                    mMap.setTrafficEnabled(true);
                    mMap.setBuildingsEnabled(true);
                    checkAndGrantPermission();
                    new GetLocation().execute();
                }
            }
        }
    }
    /**
     * Shows a progress dialog (back cancels it), waits for a last-known location off the main
     * thread, then places a marker, loads Street View, reverse-geocodes the position and centres
     * the camera.
     */
    private class GetLocation extends AsyncTask<Void, Void, String> {
        /**
         * Cancelable progress dialog; back triggers cancel(false), which ends the polling loop and
         * routes the task to onCancelled instead of onPostExecute.
         */
        private ProgressDialog pDialog;
        private android.location.LocationListener locationListener;
        private String provider;
        @Override
        protected void onPreExecute() {super.onPreExecute();
            pDialog = new ProgressDialog(MapsActivity.this,R.style.MyTheme);
            pDialog.setCancelable(true);
            pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(false);
                }
            });
            pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pDialog.setMessage("");
            pDialog.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            // Polls until either provider has a cached fix, preferring GPS over network, or until
            // the task is cancelled: by back on the progress dialog, or because the location
            // permission is missing. Because l is a field, a later run finds it already set, skips
            // the loop and reuses the first coordinates.
            while(l==null && !isCancelled()){
            checkAndGrantPermission();
            try {
            // GPS is asked first, and the network provider only when GPS has no cached fix.
            l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if(l == null){
                    l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException e) {cancel(false);}
                // Coordinates are copied only from a real fix, so a cancelled run leaves them at
                // their previous values.
                if (l != null) {
                    currentlatitude = l.getLatitude();
                    currentlongitude = l.getLongitude();}
            }

            // The sum, e.g. "90.5" for 12.5 and 78.0, is only the task result; onPostExecute reads
            // the coordinate fields directly.
            return String.valueOf(currentlatitude + currentlongitude);

        }
        @Override
        protected void onCancelled() {
            // Runs on the main thread in place of onPostExecute, so no marker or address is set.
            pDialog.dismiss();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            {
                // Each completed run adds another marker at the fix with its info window open; the
                // map is not cleared first.
                pos = new LatLng(currentlatitude, currentlongitude);
                MarkerOptions m = new MarkerOptions().position(pos).title("Here I am").icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                mMap.addMarker(m).showInfoWindow();

                sText.setTextSize(20);
                sText.setText("Showing nearest captured Place/Street");
                sText.setTextColor(getResources().getColor(R.color.Black));
                // The panorama loads asynchronously; its callback sets the position with a 50000
                // metre radius, so the nearest captured panorama within 50 km is shown.
                supportStreetViewPanoramaFragment.getStreetViewPanoramaAsync(
                        new OnStreetViewPanoramaReadyCallback() {
                            @Override
                            public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
                                panorama = streetViewPanorama;
                                panorama.setStreetNamesEnabled(true);
                                panorama.setOnStreetViewPanoramaClickListener(
                                        new StreetViewPanorama.OnStreetViewPanoramaClickListener() {
                                            @Override
                                            public void onStreetViewPanoramaClick(StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
                                                    // Taps on the panorama toggle it between half and
                                                    // full height the same way map taps do, by comparing
                                                    // its height to halfHeight.
                                                    if (supportStreetViewPanoramaFragment.getView().getLayoutParams().height == halfHeight) {
                                                        RelativeLayout.LayoutParams params =
                                                                (RelativeLayout.LayoutParams) supportStreetViewPanoramaFragment.getView().getLayoutParams();
                                                        params.height = screenHeight;
                                                        supportStreetViewPanoramaFragment.getView().bringToFront();
                                                        supportStreetViewPanoramaFragment.getView().setLayoutParams(params);
                                                    } else {
                                                        RelativeLayout.LayoutParams params =
                                                                (RelativeLayout.LayoutParams) supportStreetViewPanoramaFragment.getView().getLayoutParams();
                                                        params.height = halfHeight;
                                                        mAdView.bringToFront();
                                                        rgViews.bringToFront();
                                                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                                        supportStreetViewPanoramaFragment.getView().setLayoutParams(params);
                                                    }
                                            }
                                        });
                                // The position is set after the click listener, once the panorama
                                // object exists.
                                streetViewPanorama.setPosition(new LatLng(currentlatitude, currentlongitude), 50000);
                                Toast.makeText(getApplicationContext(), "Showing the nearest captured place/street", Toast.LENGTH_LONG).show();
                            }
                        });
                // At most one match is asked for, in the default locale. Because addresses is a
                // field, an IOException on a later run leaves the previous result in place.
                geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                try {
                    addresses = geocoder.getFromLocation(currentlatitude,
                    currentlongitude, 1);
                }catch (IOException e){e.printStackTrace();}
                // A null list (no result yet) shows the error snackbar, an empty list changes
                // nothing, and a match fills the address text and reveals the spinner.
                if (addresses == null) {Snackbar.make(thisActivity.findViewById(android.R.id.content), "error in locating, try again later .. maybe with a better n/w or GPS availability", Snackbar.LENGTH_SHORT).show();}
                else if (!addresses.isEmpty()) {
                    // Joins the first three address lines of the best match under the captured
                    // date and time; a line that the address lacks is left empty.
                    addrs.setText("On "+Date+" , \t@"+time+"\nI'm  @ \n"+addresses.get(0).getAddressLine(0).toString()+" \n"+(addresses.get(0).getAddressLine(1) == null ? "" : addresses.get(0).getAddressLine(1))+"\n "+(addresses.get(0).getAddressLine(2) == null ? "" : addresses.get(0).getAddressLine(2)));
                    nearbyplacesSpinner.setVisibility(View.VISIBLE);
                }
                // The dialog is closed only after the address work; the camera then centres on the
                // fix at zoom 15.
                pDialog.dismiss();
                pos = new LatLng(currentlatitude, currentlongitude);
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
            }
        }
    }
    @Override
    protected void onResume() {
        if (mAdView != null){
        mAdView.resume();
    }
        // Checked each time the activity returns to the foreground, e.g. coming back from the
        // settings screen; buildAlertMessageNoGPS replaces any prompt still showing.
        if (!locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ))
            buildAlertMessageNoGPS();
        super.onResume();
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without the location permission the request would throw SecurityException.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, LocationRequest.create(), this);
    }
    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onLocationChanged(Location location) {
        // Longitude is toasted first, then latitude; these fused updates are not stored in l or in
        // the coordinate fields.
        Toast.makeText(getApplicationContext(),String.valueOf(location.getLongitude()),Toast.LENGTH_SHORT).show();
        Toast.makeText(getApplicationContext(),String.valueOf(location.getLatitude()),Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
