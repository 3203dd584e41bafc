/*
 * Turns each incoming Firebase data message into one system notification whose tap opens a screen
 * chosen by the message's type. onMessageReceived hands the message to sendNotification, which
 * parses the JSON string under "locArgs" and picks the target activity and extras. It then wraps
 * them in a PendingIntent and posts the notification on channel "10", creating that channel first
 * on Android O and later.
 */
package com.tordania.becomeaguard.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.activities.StatusActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        sendNotification(message);
    }

    private void sendNotification(RemoteMessage message) {
        try {

            // The payload is a JSON string nested inside the data map; its "type" picks the screen
            // and its "msg" becomes the notification text.
            String stringJson = message.getData().get("locArgs");

            JSONObject jsonObject = new JSONObject(stringJson);
            Intent intent = null;
            // Types "7" and "8" open StatusActivity with approve "1" or "2". "1" and every other
            // type open BookingDetailActivity, so those messages must carry book_guard_details_id;
            // otherwise the JSONException skips the notification.
            switch (jsonObject.getString("type")) {
                case "7":
                    intent = new Intent(this, StatusActivity.class).putExtra("isNotification", 1).putExtra("approve", "1");
                    break;
                case "8":
                    intent = new Intent(this, StatusActivity.class).putExtra("isNotification", 1).putExtra("approve", "2");
                    break;

                case "1":
                    intent = new Intent(this, BookingDetailActivity.class).putExtra("book_guard_details_id", jsonObject.getString("book_guard_details_id"));
                    // A sticky post is kept by EventBus, so BookingFragment still receives the
                    // string when it later calls registerSticky.
                    EventBus.getDefault().postSticky("BookingDetailActivity");
                    break;

                default:
                    intent = new Intent(this, BookingDetailActivity.class).putExtra("book_guard_details_id", jsonObject.getString("book_guard_details_id"));
                    EventBus.getDefault().postSticky("BookingDetailActivity");
                    break;
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // For the same target activity, request code 0 with FLAG_UPDATE_CURRENT reuses one
            // PendingIntent and overwrites its extras with the newest message's.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Context context = getApplicationContext();
            // Channel id "10" must match the channel created below; on Android O and later a
            // notification on an unknown channel is not shown.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "10")
                            .setSmallIcon(R.drawable.ic_notifications)
                            .setContentTitle(getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(jsonObject.getString("msg")))
                            .setContentText(jsonObject.getString("msg")).setAutoCancel(true).setSound(
                                    defaultSoundUri).setContentIntent(pendingIntent);


            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = null;
                CharSequence name = getText(R.string.app_name);
                notificationChannel = new NotificationChannel("10", name, NotificationManager.IMPORTANCE_HIGH);

                mNotifyMgr.createNotificationChannel(notificationChannel);
            }

            // The fixed id 0 makes each new notification replace the one still showing.
            mNotifyMgr.notify(0, mBuilder.build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
