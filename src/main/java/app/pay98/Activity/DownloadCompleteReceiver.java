/*
 * Broadcast receiver, tied to ParentActivity, that hands a finished download over to the activity
 * for installation.
 */
package app.pay98.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A finished download (the update apk) is handed to the installer; installApk checks that it is
 * this app, signed alike.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {

    private final ParentActivity activity;

    DownloadCompleteReceiver(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read here; everything is left to installApk.
        activity.installApk();
    }
}
