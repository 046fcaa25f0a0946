/*
 * Re-runs AlarmScheduler.schedule with the received context whenever this receiver gets a
 * broadcast.
 */
package app.pay98.Class;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class BootBroadcastReceiver extends WakefulBroadcastReceiver {

    AlarmScheduler alarmScheduler = new AlarmScheduler();

    @Override
    public void onReceive(Context context, Intent intent) {
        alarmScheduler.schedule(context);
    }
}
