/*
 * Runs the splash screen's version check against the test server. Each test sets the server's two
 * version values with setVersions, and the @After hook resets them together with the base URL.
 * With the installed versionCode 1, a first value above 1 brings up an update alert, and a second
 * value above 1 also hides its No thanks button. When no update is needed, the screen goes on to
 * Login or Main depending on the stored login.
 */
package com.tordania.becomeaguard.start;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.LoginActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.SplashActivity;
import com.tordania.becomeaguard.retrofit.Prefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen's version check and where it goes on. The installed versionCode is 1. */
public class SplashActivityTest extends AppTestBase {

    @After
    public void restoreVersions() {
        // Restores versions 1 and 0, which need no update, and the URL that
        // unansweredVersionCheckGoesOn repoints.
        server.setVersions("1", "0");
        pointAt(server.baseUrl());
    }

    @Test
    public void upToDateWithoutLoginOpensLogin() {
        SplashActivity splash = launch();
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLoginOpensMainOnlyWhenApproved() {
        // The second value of the stored login decides the route: "0" leads to Login and "1" leads
        // to Main.
        Prefs.with(app()).save("user_data", stored("token", "0"));
        launch();
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());

        Prefs.with(app()).save("user_data", stored("token", "1"));
        launch();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void newerVersionAsksAndNoThanksGoesOn() {
        server.setVersions("2", "1");
        launch();
        AlertDialog dialog = waitForAlert();
        // The message names both the installed version 1 and the offered version 2.
        assertEquals("You have version 1 of the app. Version 2 is ready to download.",
                message(dialog));
        // No screen starts while the alert waits for an answer.
        assertNull(shadowOf(app()).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOffersOnlyTheStore() {
        server.setVersions("3", "2");
        SplashActivity splash = launch();
        AlertDialog dialog = waitForAlert();
        // Versions 3 and 2 leave no visible way to skip the update.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent uses the market scheme with the app's own package name.
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    /** A version check answered with an error status, or that reaches no server, goes on as an up-to-date one. */
    @Test
    public void unansweredVersionCheckGoesOn() throws Exception {
        int closed;
        // Binding port 0 takes a free port from the system. Closing the socket at once leaves a
        // port where nothing listens, so any connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // The first URL reaches the server at a path it doesn't serve, which gives an error
        // status. The second reaches no server at all.
        for (String url : new String[]{server.baseUrl() + "missing/",
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed + "/"}) {
            pointAt(url);
            launch();
            assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        }
    }

    @Test
    public void offlineShowsToastAndStays() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertEquals(app().getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static SplashActivity launch() {
        return open(SplashActivity.class, new Intent(app(), SplashActivity.class));
    }
}
