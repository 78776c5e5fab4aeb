package com.belnovio.secondplugin.LocalNoti;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.belnovio.secondplugin.CountryCode;

import java.util.List;

public class LocalNotification extends BroadcastReceiver {

    private boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        boolean isInForeground = false;

        for(int i = 0; i < appProcesses.size(); ++i) {
            if(appProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if(appProcesses.get(i).processName.equals(context.getPackageName())) {
                    isInForeground = true;
                }

                return isInForeground;
            }
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //----앱이 포그라운드 중일땐 실행안함
        if(isAppForeground(context)) {
            return;
        }
        //noti title img
        Resources res = context.getResources();
        String iconName = "ic_stat_ic_notification";
        int resID_icon = res.getIdentifier(iconName, "drawable", context.getPackageName());

        //noti intent set
        PendingIntent activity;
        if(CountryCode.unityContext == null) {
            // MessagingUnityPlayerActivity 로 이동
            ComponentName componentName = new ComponentName(context.getPackageName(),"com.google.firebase.MessagingUnityPlayerActivity");
            Intent intentSetter = new Intent(Intent.ACTION_MAIN);
            intentSetter.setComponent(componentName);
            activity = PendingIntent.getActivity(context, intent.getIntExtra("id", 0), intentSetter, 0);
        }
        else {
            activity = PendingIntent.getActivity(context, intent.getIntExtra("id", 0), new Intent(context, CountryCode.unityContext.getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String id = String.valueOf(intent.getIntExtra("id", 0));

        NotificationChannel notificationChannel = new NotificationChannel(id, "pgtest", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("pgtest");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);


        Notification.Builder mBuilder = new Notification.Builder(context, id)
                .setChannelId(id)
                .setContentTitle(intent.getStringExtra("title")) // title for notification
                .setContentText(intent.getStringExtra("label")) /// text for notification
                .setTicker(intent.getStringExtra("name"))
                .setSmallIcon(resID_icon) //set icon for notification
                .setColor(0xFF6599B0) // set color for the icon of notification
                .setContentIntent(activity)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setStyle(new Notification.BigTextStyle().bigText(intent.getStringExtra("label")));


        notificationManager.notify(intent.getIntExtra("id", 0), mBuilder.build());
    }
}
