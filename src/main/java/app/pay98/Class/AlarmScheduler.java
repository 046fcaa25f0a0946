/*
 * Registers one inexact repeating wake-up alarm with the system. It first fires about fifteen
 * minutes after the call and then roughly every fifteen minutes.
 */
package app.pay98.Class;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the repeating alarm whose broadcast (type 3) makes MyAlarmReceiver poll for notifications.
 */
public class AlarmScheduler {

    public void schedule(Context context) {
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        intent.putExtra("type", 3);
        // Request code 3 with FLAG_UPDATE_CURRENT means another call to schedule reuses the same
        // pending broadcast. The alarm is replaced rather than a second one being added.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }
}
