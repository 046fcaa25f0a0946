/*
 * Polls for notifications from an alarm. Only when the "type" extra is 3 and
 * AppConstants.activeSession is non-null does it post a "get-notification" request. The request
 * may carry a device identifier and the saved token, plus a version string. The response goes to
 * NotificationCallback together with this receiver and the context.
 */
package app.pay98.Class;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import app.pay98.AppConstants;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

public class MyAlarmReceiver extends BroadcastReceiver {

    /**
     * Stays -12 unless the "NotifData" preferences hold an "ID" value.
     */
    int notificationId = -12;

    @Override
    public void onReceive(final Context context, Intent intent) {
        int type = intent.getExtras().getInt("type");
        // Any other type, or a null session, makes the broadcast do nothing.
        if (type == 3 && AppConstants.activeSession != null){
            IntroApiInterface introApiInterface = ApiClient.getClient().create(IntroApiInterface.class);
            SharedPreferences notifDataShared = context.getSharedPreferences("NotifData", Context.MODE_PRIVATE);
            if (notifDataShared!=null)notificationId = notifDataShared.getInt("ID", -12);
            String token = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null");
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("action", "get-notification");
            // The "imei" entry is added only when READ_PHONE_STATE is granted; otherwise the
            // request is sent without it.
            if ( ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = null;
                    // getDeviceId is wrapped in its own try, so if it fails the Android ID
                    // fallback below still runs.
                    if (tm!=null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {  try {imei = tm.getDeviceId();} catch (Exception e) {Crashlytics.logException(e);}}
                    // Fall back to the Android ID when no device ID is available
                    if (imei == null || imei.length() == 0) imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    stringMap.put("imei", imei);
                } catch (Exception e) {Crashlytics.logException(e);}
            }
            // The "null" default marks a missing login, so the token is sent only when one was
            // actually saved.
            if (!token.equals("null")) stringMap.put("token", token);
            int versionCode = 130;
            // With versionCode 130, this gives "android-130".
            String version = "android-" + String.valueOf(versionCode);
            introApiInterface.getNotif(stringMap, version).enqueue(new NotificationCallback(this, context));
        }
    }

}
