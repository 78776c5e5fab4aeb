package com.belnovio.secondplugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belnovio.secondplugin.LocalNoti.LocalNotification;

public class CountryCode {
    public static Context unityContext; //사용 예 ) CountryCode.SetContext(this);  _mainActivity.getApplicationContext();

    //어플리케이션 종료
    public static void  ExitApplication() {
        System.exit(0);
    }

    public static void SetContext(Context context) {
        unityContext = context;
    }


    public static String GetCountryCode() {
        TelephonyManager manager = (TelephonyManager)unityContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkCountryIso();
    }

    public static void SendToast(String text) {
        Toast toast = Toast.makeText(unityContext, text, Toast.LENGTH_LONG);
        toast.show();
    }

    // 주어진 whenInSecond 초 후에 작동되고 LocalNotification 클래스를 수신하는 알람을 예약
    // LocalNotification Hook은 AlarmManager를 사용
    // Id는 고유해야함
    public static void SendLocalNotification(int whenInSecond, int id, String name, String title, String label) {
        long when = System.currentTimeMillis() + whenInSecond * 1000L;
        Intent intent = new Intent(unityContext, LocalNotification.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("title", title);
        intent.putExtra("label", label);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(unityContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) unityContext.getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        } catch (Exception e) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        }
    }
}
