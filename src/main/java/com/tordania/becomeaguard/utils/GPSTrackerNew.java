/*
 * Tracks the device location through a Google Play services client that the constructor builds and
 * connects, using the caller's Context for permission checks and broadcasts. Once connected, it
 * publishes the cached last fix and then requests high-accuracy updates. A new fix is kept only
 * when it is more precise than the stored one, and each kept fix goes to the instance field and to
 * AppGlobal.location. Each kept fix is also broadcast on "intent_get_location" with latitude and
 * longitude extras. On suspension or failure it broadcasts 0.0 coordinates, adding an error reason
 * on failure, calls stopSelf and clears isServiceRunning. onDestroy also disconnects the client
 * and clears that flag.
 */
package com.tordania.becomeaguard.utils;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GPSTrackerNew extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    /**
     * Value put under INTENT_EXTRA_ERROR_REASON when the connection fails.
     */
    public static final int ERROR_UPDATE_PLAY_SERVICES = 0;

    public static final String INTENT_EXTRA_ERROR_REASON = "intent_extra_error_reason";
    public static final String INTENT_EXTRA_LOCATION_LATITUDE = "intent_extra_location_latitude";
    public static final String INTENT_EXTRA_LOCATION_LONGITUDE = "intent_extra_location_longitude";

    public static final String INTENT_GET_LOCATION = "intent_get_location";
    private static final long FASTEST_INTERVAL = 5000;
    /**
     * Updates are requested every 30000 ms, but they may arrive as often as every 5000 ms when
     * fixes are available sooner.
     */
    private static final long INTERVAL = 1000 * 30;
    private static final long ONE_MIN = 1000 * 60;
    private static final long REFRESH_TIME = ONE_MIN * 5;

    private final String TAG = "GPSTracker";

    private GoogleApiClient googleApiClient;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    /**
     * Most precise fix accepted so far; onLocationChanged compares each new fix against it.
     */
    private Location location;
    private LocationRequest locationRequest;
    /**
     * Context from the caller, used for the permission checks and for sending every broadcast.
     */
    private Context mContext;

    /**
     * Starts true and is set false on suspension, failure or destruction; nothing in this class
     * sets it back to true.
     */
    public boolean isServiceRunning = true;

    public GPSTrackerNew(Context context)
    {
        this.mContext = context;

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);

        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        googleApiClient.connect();
    }

    /**
     * Left empty because all setup happens in the constructor.
     */
    @Override
    public void onCreate()
    {

    }

    @Override
    public void onConnected(Bundle bundle)
    {
        // Without fine or coarse permission, neither the last fix nor updates are requested, and
        // nothing is broadcast.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The cached last fix is sent at once; if it is null, nothing is stored or broadcast
        // until an update arrives.
        Location location = fusedLocationProviderApi.getLastLocation(googleApiClient);
        if (location != null)
        {
            this.location = location;
            AppGlobal.location = location;
            mContext.sendBroadcast(new Intent(INTENT_GET_LOCATION).putExtra(INTENT_EXTRA_LOCATION_LATITUDE, location.getLatitude())
                    .putExtra(INTENT_EXTRA_LOCATION_LONGITUDE, location.getLongitude()));
        }
        // Requested whether or not a last fix existed, using the intervals set in the constructor.
        fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        Log.e(TAG, "GoogleApiClient connection has been suspend");
        // Unlike the failure broadcast, this one carries no error reason; the 0.0 coordinates are
        // stored as doubles.
        mContext.sendBroadcast(new Intent(INTENT_GET_LOCATION).putExtra(INTENT_EXTRA_LOCATION_LATITUDE, 0.0).putExtra(INTENT_EXTRA_LOCATION_LONGITUDE, 0.0));
        stopSelf();
        isServiceRunning = false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        Log.e(TAG, "GoogleApiClient connection has failed");
        mContext.sendBroadcast(new Intent(INTENT_GET_LOCATION).putExtra(INTENT_EXTRA_LOCATION_LATITUDE, 0.0).putExtra(INTENT_EXTRA_LOCATION_LONGITUDE, 0.0)
                .putExtra(INTENT_EXTRA_ERROR_REASON, ERROR_UPDATE_PLAY_SERVICES));

        stopSelf();
        isServiceRunning = false;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        if (location != null)
        {
            Log.e("From service:", "Location received: " + location.toString());
            // A new fix replaces the stored one when there is none yet, or when its accuracy radius
            // in metres is smaller, that is, more precise.
            if (this.location == null || location.getAccuracy() < this.location.getAccuracy())
            {
                this.location = location;
                AppGlobal.location = location;
                mContext.sendBroadcast(new Intent(INTENT_GET_LOCATION).putExtra(INTENT_EXTRA_LOCATION_LATITUDE, location.getLatitude()).putExtra(INTENT_EXTRA_LOCATION_LONGITUDE, location
                        .getLongitude()));
            }
        }
    }

    @Override
    public void onDestroy()
    {
        Log.e(TAG, "GPSTrackerNew destroyed!");
        // Disconnecting stops the updates requested in onConnected from reaching this listener.
        googleApiClient.disconnect();
        isServiceRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
