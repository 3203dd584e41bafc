/*
 * Static helpers for checking connectivity, reading the stored login token and scheduling a
 * one-shot alarm. getAccessToken loads the login object saved under the user_data key and walks
 * through its profile to the token, returning an empty string when any step is null.
 */
package com.tordania.becomeaguard.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.recivers.SchedulerReciever;
import com.tordania.becomeaguard.retrofit.Prefs;

import java.util.Calendar;

public class StaticFunction {
    public static boolean isInternetConnected(Context context) {
        ConnectionDetector cd = new ConnectionDetector(context);

        // Check if Internet present
        return cd.isConnectingToInternet();
    }

    public static String getAccessToken(Context context) {
        PojoLogin pojoUser = Prefs.with(context).getObject("user_data", PojoLogin.class);

        if (pojoUser != null) {
            if (pojoUser.profile != null) {
                if (pojoUser.profile.access_token != null) {
                    return pojoUser.profile.access_token;
                }
            }
        }
        return "";
    }

    public static void alarmFunction(Context context) {
        // Set the alarm here.
        Calendar calendar = Calendar.getInstance();

        PendingIntent pendingIntent;
        Intent alarmIntent = new Intent(context, SchedulerReciever.class);
        // Request code 0 with an equal intent gives back the matching PendingIntent, so a repeat
        // call makes set replace the earlier alarm rather than add a second one.
        pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; a call at 12:00:00 fires at about
        // 12:01:00, since 60 * 1000 ms is one minute.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + (60 * 1000), pendingIntent);
    }
}
