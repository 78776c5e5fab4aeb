/*
 * Exercises CountryCode.SendLocalNotification end to end. Scheduling is checked through
 * ShadowAlarmManager. An alarm is then fired by hand and the main looper drained, so the receiver
 * of its PendingIntent can post a notification, which is read back from the NotificationManager
 * shadow. Whether anything is posted depends on the app looking backgrounded, which
 * putAppInBackground fakes through the process list. Whether CountryCode still holds a context
 * decides which activity a tap opens.
 */
package com.belnovio.secondplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belnovio.puuung1.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    private Activity activity;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountryCode.SetContext(activity);
        // Both services come from the same activity that CountryCode holds, so the shadows see
        // whatever the code under test schedules and posts.
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Publishes a single running process named after this package with cached importance, so the
     * app is seen as not in the foreground. The foreground test shows that without this step
     * nothing is posted.
     */
    private void putAppInBackground() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    /**
     * The alarm's broadcast is delivered on the main looper, so the looper is idled before
     * reading. Returns the first posted notification, or null when none was posted; the foreground
     * test uses the null to detect suppression.
     */
    private Notification fire(ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void scheduledAlarmPostsTheNotificationInTheBackground() {
        long before = System.currentTimeMillis();
        CountryCode.SendLocalNotification(60, 7, "name7", "title7", "label7");
        CountryCode.SendLocalNotification(120, 8, "name8", "title8", "label8");
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ScheduledAlarm first = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, first.getType());
        // The delay is given in seconds: 60 becomes 60,000 ms added to the time of the call. The
        // trigger must therefore fall between before + 60,000 and now + 60,000.
        assertTrue(first.getTriggerAtMs() >= before + 60_000L && first.getTriggerAtMs() <= System.currentTimeMillis() + 60_000L);
        // The second alarm was set 120 s ahead at almost the same moment, so it triggers about
        // 60,000 ms after the first. The 1,000 ms tolerance absorbs clock ticks between the two
        // calls.
        assertEquals(first.getTriggerAtMs() + 60_000L, scheduled.get(1).getTriggerAtMs(), 1000L);
        // The saved intent carries the id and name extras that the receiver later uses to build
        // the notification.
        Intent extras = shadowOf(first.operation).getSavedIntent();
        assertEquals(7, extras.getIntExtra("id", 0));
        assertEquals("name7", extras.getStringExtra("name"));

        putAppInBackground();
        Notification notification = fire(first);
        assertEquals("title7", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("label7", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("name7", notification.tickerText.toString());
        assertEquals(R.drawable.ic_stat_ic_notification, notification.getSmallIcon().getResId());
        // The channel id is the notification id as a string, so id 7 gives channel "7".
        assertEquals("7", notification.getChannelId());
        // While a context is set, tapping the notification opens that context's activity class.
        assertEquals(new ComponentName(activity, Activity.class),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void notificationThirtyDaysAheadIsScheduledThen() {
        long before = System.currentTimeMillis();
        CountryCode.SendLocalNotification(2592000, 1, "n", "t", "l");
        // 2,592,000 s is 30 days, so the trigger must lie at least 2,592,000,000 ms ahead, which
        // is more than an int can hold.
        assertTrue(alarms.getScheduledAlarms().get(0).getTriggerAtMs() >= before + 2592000_000L);
    }

    @Test
    public void nothingIsPostedInTheForeground() {
        CountryCode.SendLocalNotification(1, 1, "n", "t", "l");
        assertEquals(null, fire(alarms.getScheduledAlarms().get(0)));
    }

    @Test
    public void withoutContextTappingOpensTheFallbackActivity() {
        CountryCode.SendLocalNotification(1, 1, "n", "t", "l");
        // The context is cleared after scheduling, so the receiver finds none and the tap target
        // falls back to a fixed activity class in the app's package.
        CountryCode.SetContext(null);
        putAppInBackground();
        Notification notification = fire(alarms.getScheduledAlarms().get(0));
        assertEquals(new ComponentName(activity.getPackageName(), "com.google.firebase.MessagingUnityPlayerActivity"),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }
}
