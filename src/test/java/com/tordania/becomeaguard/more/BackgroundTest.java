/*
 * Exercises the app's background paths. These are the push listener, which turns a message into a
 * notification whose tap target depends on its type; the token refresh reaching the server; and
 * the location chain of tracker, update service and alarm receiver. The location tests first set
 * the shared static AppGlobal.location to null. They then feed fixes through the shadow
 * LocationManager and watch that field or the guard's server record. The alarm tests show that the
 * receiver uploads the current fix and schedules the next alarm, so each alarm leads to the next.
 */
package com.tordania.becomeaguard.more;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.StatusActivity;
import com.tordania.becomeaguard.fcm.MyFcmListenerService;
import com.tordania.becomeaguard.fcm.MyInstanceIDListenerService;
import com.tordania.becomeaguard.recivers.SchedulerReciever;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.services.UpdateLocationService;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.GPSTrackerNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, push token refresh and the location upload with the alarm. */
public class BackgroundTest extends AppTestBase {

    @Test
    public void bookingPushPostsANotificationOpeningTheBooking() {
        Notification n = push("{\"type\":\"1\",\"msg\":\"Carl booked you.\",\"book_guard_details_id\":\"17\"}");
        assertEquals("Carl booked you.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BookingDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("17", open.getStringExtra("book_guard_details_id"));
        // Besides the notification, the listener leaves a sticky String event naming the booking
        // detail screen on the default EventBus.
        assertEquals("BookingDetailActivity", EventBus.getDefault().getStickyEvent(String.class));
    }

    /** 7 and 8 open the status screen (approved / rejected), any other type the booking; all on channel "10". */
    @Test
    public void pushTypesPickTheScreen() {
        Notification approved = push("{\"type\":\"7\",\"msg\":\"Approved.\"}");
        assertEquals("10", approved.getChannelId());
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel("10"));
        // Opening the status screen from the approved tap intent shows the congratulation and
        // approval strings.
        StatusActivity status = open(StatusActivity.class, shadowOf(approved.contentIntent).getSavedIntent());
        assertEquals(status.getString(R.string.cong), text(status, R.id.tvStatus));
        assertEquals(status.getString(R.string.profile_approved), text(status, R.id.tvDesc));

        Intent rejected = shadowOf(push("{\"type\":\"8\",\"msg\":\"Rejected.\"}").contentIntent).getSavedIntent();
        assertEquals(StatusActivity.class.getName(), rejected.getComponent().getClassName());
        // The rejected case is checked only by its target screen and its approve extra.
        assertEquals("2", rejected.getStringExtra("approve"));

        // Type 6 is one of the other types, so the tap opens the booking with the id carried in
        // the message.
        Intent cancelled = shadowOf(push("{\"type\":\"6\",\"msg\":\"Cancelled.\",\"book_guard_details_id\":\"9\"}")
                .contentIntent).getSavedIntent();
        assertEquals(BookingDetailActivity.class.getName(), cancelled.getComponent().getClassName());
        assertEquals("9", cancelled.getStringExtra("book_guard_details_id"));
    }

    @Test
    public void refreshedTokenReachesTheServer() throws Exception {
        String email = signUp(1, null);
        signedIn(email);
        // The service is built by hand and its callback called directly, since nothing in the test
        // triggers a real token refresh.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The new token is kept locally under push_token and also sent; the upload is
        // asynchronous, hence the wait on the guard's record.
        assertEquals(token, Prefs.with(app()).getString("push_token", null));
        waitFor(() -> guard(email).toString().contains("\"reg_id\":\"" + token + "\""));
    }

    @Test
    public void locationGoesUpOnEachAlarm() throws Exception {
        String email = signUp(1, null);
        signedIn(email);
        // Cleared so the wait below passes only on a fix delivered during this test.
        AppGlobal.location = null;
        // Granted first, since Android only gives GPS fixes to apps holding the fine location
        // permission.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app().getSystemService(LocationManager.class);
        // Simulated before the main screen opens, so a fix is already known when the tracker
        // starts.
        shadowOf(lm).simulateLocation(fix(40.5, -73.25));
        open(MainActivity.class, new Intent());
        // The main screen starts the tracker and the update service after a second.
        waitFor(() -> AppGlobal.location != null);
        // Robolectric records started services without running them, so the test builds the update
        // service itself from the recorded intent.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateLocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateLocationService.class, service).create();
        idle();
        // A second, different fix shows the running service keeps following updates and overwrites
        // AppGlobal.location.
        shadowOf(lm).simulateLocation(fix(41.25, -74.5));
        waitFor(() -> AppGlobal.location.getLatitude() == 41.25);

        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(SchedulerReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Firing removes the alarm from the shadow queue, so the empty queue right after shows the
        // next alarm is not yet set. The receiver then uploads 41.25 / -74.5 and schedules a new
        // alarm.
        alarms.fireAlarm(alarm);
        assertNull(alarms.peekNextScheduledAlarm());
        waitFor(() -> guard(email).toString().contains("\"latitude\":\"41.25\""));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        assertTrue(guard(email).toString().contains("\"longitude\":\"-74.5\""));
    }

    /** With no location the receiver sends nothing but still sets the next alarm, a minute ahead. */
    @Test
    public void alarmWithoutLocationStillReschedules() throws Exception {
        String email = signUp(1, null);
        signedIn(email);
        AppGlobal.location = null;
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        assertNull(alarms.peekNextScheduledAlarm());
        // The receiver is called directly; with AppGlobal.location null it has no coordinates to
        // send.
        new SchedulerReciever().onReceive(app(), new Intent(app(), SchedulerReciever.class));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, next.type);
        // The next alarm uses wall-clock RTC time and is due about 60000 ms after now; 5 s of
        // slack covers the time the call takes.
        assertTrue(Math.abs(next.triggerAtTime - new Date().getTime() - 60000) < 5000);
        // The guard's record still holds an empty latitude, so no coordinates were stored.
        assertTrue(guard(email).toString().contains("\"latitude\":\"\""));
    }

    /** The location service runs in the foreground, with a notification the system accepts. */
    @Test
    public void locationServiceRunsInForeground() {
        UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().get();
        // Android rejects a foreground id of 0, so a non-zero id shows startForeground went
        // through; on API 26 and later the notification's channel must also exist.
        assertNotEquals(0, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n.getSmallIcon());
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
    }

    /** A reconnection still pending when the service is destroyed never runs. */
    @Test
    public void noUpdatesAfterTheServiceIsDestroyed() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<UpdateLocationService> service = Robolectric.buildService(UpdateLocationService.class).create();
        // Runs the work the service queued on creation before the suspension is reported.
        idle();
        // Reports a suspension, which leaves a reconnection pending; the service is destroyed
        // while it waits.
        service.get().onConnectionSuspended(1);
        service.destroy();
        // Advances the main looper 11 s, far enough for any delayed reconnection to have run.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        AppGlobal.location = null;
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix(40.5, -73.25));
        idle();
        assertNull(AppGlobal.location);
    }

    /** With no fix at hand when it connects, the tracker reports the first one that arrives. */
    @Test
    public void trackerReportsLaterFixes() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppGlobal.location = null;
        // No fix was simulated before this point, so the tracker connects with nothing known and
        // must wait for updates.
        new GPSTrackerNew(app());
        idle();
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix(40.5, -73.25));
        idle();
        assertEquals(40.5, AppGlobal.location.getLatitude(), 0);
    }

    /**
     * Delivers one message whose data map has a single locArgs key holding the JSON. It then reads
     * back the notification posted under id 0, so every push in a test is expected under that id.
     */
    private static Notification push(String locArgs) {
        Robolectric.buildService(MyFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("locArgs", locArgs)));
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(0);
    }

    /**
     * A GPS-provider fix with the given coordinates, 5 m accuracy and the real clock's current
     * time as its time stamp.
     */
    private static Location fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(new Date().getTime());
        return l;
    }
}
