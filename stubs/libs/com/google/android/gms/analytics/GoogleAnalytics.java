// Stand-in for Google Analytics (com.google.android.gms.analytics, play-services-analytics),
// which is not served at a version that fits. Only the members the app calls:
// getInstance(Context), reportActivityStart(Activity), reportActivityStop(Activity).
// Instead of sending screen-view hits it writes them to the Android log.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** One instance per process, as getInstance returns. */
public class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * The context is not read here, while the library's getInstance uses it to set itself up.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Auto activity tracking: a screen view hit for the activity that starts. */
    public void reportActivityStart(Activity activity) {
        Log.d(TAG, "screenview start " + activity.getClass().getName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(TAG, "screenview stop " + activity.getClass().getName());
    }
}
