/*
 * Runs the plugin the way a game host would, as one scripted walkthrough that prints each result
 * instead of asserting it. The loader, country code, toast and two notifications are driven in
 * order. The OS side is then simulated by marking the process cached and firing every scheduled
 * alarm. SetContext must come first because the later static calls read that context. The process
 * list must be set before the alarms fire, or nothing would be posted.
 */
package com.belnovio.secondplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obbedor.NativeLoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The game's part: its activity and its script calls; Robolectric plays Android. Run: mvn test -Dtest=UnityHostExample */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void play() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CountryCode.SetContext(game);
        NativeLoaderActivity.DoSmth(game);
        System.out.println("loader toast shown, " + ShadowToast.getTextOfLatestToast().length() + " characters");
        // Drains the main looper so any work the loader queued runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("native library platinmods loaded");

        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
        System.out.println("country code: " + CountryCode.GetCountryCode());
        CountryCode.SendToast("Hello from the game");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        CountryCode.SendLocalNotification(10, 1, "Daily reward", "Come back!", "Your reward is waiting");
        // 2,592,000 s is 30 days ahead. The loop below fires this alarm by hand, so its
        // notification appears without waiting.
        CountryCode.SendLocalNotification(2592000, 2, "Event", "New event", "A new event has started");

        // The OS: the game goes to the background and the alarms fire.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = game.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Adding 500 before the integer division rounds to the nearest second: 9,998 ms
            // remaining gives 10,498 / 1000 = 10 s.
            System.out.println("alarm in " + (alarm.getTriggerAtMs() - System.currentTimeMillis() + 500) / 1000 + " s");
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
            // Each notification is looked up by the id extra saved in its alarm's intent, so every
            // alarm maps to its own notification. Id 0 would be used if the extra were absent.
            Notification posted = shadowOf(notifications).getNotification(shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0));
            System.out.println("notification posted: " + posted.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + posted.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
