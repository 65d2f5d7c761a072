package com.garrator.m1034599.imap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

//Extend this class with the broadcast receiver class so that the 'onReceive'
//method can be overriden in order to process the priovided intent.
public class MyLocationUpdateReceiver extends BroadcastReceiver{

    //Constructor for the class
    public MyLocationUpdateReceiver(){

    }//End of constructor for the class 'MyLocationUpdateReceiver'

    //Overriden method called when a broadcast event is received.
    @Override
    public void onReceive(Context context, Intent intent){

        //Extract the updated location from the intent provided
        Location locationUpdate = (Location)intent.getExtras().get
                (LocationManager.KEY_LOCATION_CHANGED);

        // A broadcast with no Location under KEY_LOCATION_CHANGED, such as a provider being turned
        // on or off, shows nothing. Each update shows its full text in a long toast.
        if (locationUpdate != null)
        Toast.makeText(context, "new LOCATION - " + locationUpdate.toString(), Toast.LENGTH_LONG).show();

    }//End of overriden method 'onReceive(context,intent)'

}//End of class 'MyLocationUpdateReceiver'
