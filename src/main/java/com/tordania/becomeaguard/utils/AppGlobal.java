/*
 * Application subclass whose onCreate runs before the app's activities and services. It starts
 * Crashlytics through Fabric, initialises Fresco and loads five font weights from assets into
 * static fields.
 */
package com.tordania.becomeaguard.utils;

import android.graphics.Typeface;
import android.location.Location;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.fabric.sdk.android.Fabric;

public class AppGlobal extends MultiDexApplication {

    public static Typeface regular, semi_bold, bold, light, medium;

    /**
     * Last fix shared across the app; both location services overwrite it, and it is null until
     * one of them stores a fix.
     */
    public static Location location;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        Fresco.initialize(getApplicationContext());

        regular = Typeface.createFromAsset(getAssets(),"fonts/SF-UI-Text-Regular.otf");
        semi_bold = Typeface.createFromAsset(getAssets(),"fonts/SF-UI-Text-Semibold.otf");
        bold = Typeface.createFromAsset(getAssets(),"fonts/SF-UI-Text-Bold.otf");
        light = Typeface.createFromAsset(getAssets(),"fonts/SF-UI-Text-Light.otf");
        medium = Typeface.createFromAsset(getAssets(),"fonts/SF-UI-Text-Medium.otf");
    }
}
