/*
 * Lets a screen report its start with one static call that takes only the activity.
 */
package app.pay98.Class;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Reports a screen's start to the analytics tracker.
 */
public class AppTracker {

    public static void start(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }
}
