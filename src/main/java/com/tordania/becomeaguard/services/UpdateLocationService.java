/*
 * Keeps a foreground service running that connects a Google Play services client and asks the
 * fused location provider for high-accuracy updates about once a minute. Each non-null fix is
 * stored in the shared static AppGlobal.location. onCreate builds and connects the client,
 * registers a receiver for the "stop" broadcast action, and calls startForeground with a
 * minimal-priority notification. When the connection is suspended or fails, the service broadcasts
 * zero coordinates on the "location" action and schedules a rebuild of the client through the
 * shared Handler. onDestroy unregisters the receiver, cancels pending rebuilds and disconnects the
 * client.
 */
package com.tordania.becomeaguard.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class UpdateLocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String INTENT_EXTRA_LOCATION_LATITUDE = "latitude";
    public static final String INTENT_EXTRA_LOCATION_LONGITUDE = "longitude";
    public static final String INTENT_GET_LOCATION = "location";
    /**
     * Action of the broadcast that stops the service: the receiver registered in onCreate calls
     * stopSelf, and onDestroy then runs.
     */
    public final static String STOP = "stop";
    /**
     * 1000 * 60 = 60000 ms between requested location updates.
     */
    public static final long INTERVAL = 1000 * 60;
    private final String TAG = "InPerson";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created along with the service, so it posts to the looper of the thread that built the
     * service. It runs the delayed client rebuilds, and onDestroy clears every pending one.
     */
    private final Handler handler = new Handler();

    public UpdateLocationService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startGPS();
        registerReceiver(stopService, new IntentFilter(STOP));

        // Android O and later need a channel for the foreground notification, so the channel is
        // created on each start before startForeground uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("location", getText(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        // Notification id 1; the channel id "location" must match the one created just above.
        startForeground(1,
                new NotificationCompat.Builder(this, "location")
                        .setSmallIcon(R.drawable.ic_notifications)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 1))
                        .build());
    }

    private void startGPS() {

        // connect() returns at once, and the outcome arrives later in onConnected or
        // onConnectionFailed on this object.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "onDestroy");
        unregisterReceiver(stopService);
        // Passing null removes every pending callback, so a scheduled restartGPS run cannot build
        // a new client after destruction.
        handler.removeCallbacksAndMessages(null);
        stopService();
    }

    /**
     * Set when the field is initialised, before onCreate runs, so it already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver stopService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UpdateLocationService.this.stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Disconnects whenever a client exists, so one still connecting or reconnecting after a
     * suspension is stopped too; harmless when called twice.
     */
    public void stopService() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Requests a fix about every 60000 ms at high accuracy, and the results arrive in
        // onLocationChanged.
        locationRequest.setInterval(INTERVAL);

        // Without fine or coarse permission the client stays connected but no updates are
        // requested, so this service never writes AppGlobal.location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi
                .requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored, so the previous value stays in AppGlobal.location.
        if (location != null) {
            AppGlobal.location = location;
        }
    }


    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "GoogleApiClient connection has been suspend");
        // The zeros are int literals, so both coordinate extras are stored as ints.
        sendBroadcast(new Intent(INTENT_GET_LOCATION).putExtra(INTENT_EXTRA_LOCATION_LATITUDE, 0).putExtra(INTENT_EXTRA_LOCATION_LONGITUDE, 0));
        restartGPS();
    }

    /**
     * After 10 * 1000 = 10000 ms the old client is disconnected and dropped and a new one is built
     * and connected. A suspension or failure therefore retries every 10 seconds for as long as it
     * keeps happening; onDestroy cancels a pending retry.
     */
    private void restartGPS() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The old client is disconnected before it is dropped, so it no longer delivers
                // callbacks to this service.
                if (mGoogleApiClient != null)
                    mGoogleApiClient.disconnect();
                mGoogleApiClient = null;
                startGPS();
            }
        }, 10 * 1000);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(TAG, "GoogleApiClient connection has failed");
        sendBroadcast(new Intent(INTENT_GET_LOCATION).putExtra(INTENT_EXTRA_LOCATION_LATITUDE, 0).putExtra(INTENT_EXTRA_LOCATION_LONGITUDE, 0));
        restartGPS();
    }

}
