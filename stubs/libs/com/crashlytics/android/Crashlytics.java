// Stand-in for Crashlytics (com.crashlytics.android, Fabric SDK), which is not served.
// Only the members the app calls: new Crashlytics() as a Fabric kit, and logException(Throwable),
// which writes the exception to the Android log instead of reporting it.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    /** Records a caught exception: here, to the Android log. */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "Logged exception", throwable);
    }
}
