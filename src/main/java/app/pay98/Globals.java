/*
 * Static fields that any screen can read and write. They live only as long as the process, so a
 * restart returns them to false or null, and firstLaunch to true.
 */
package app.pay98;

import android.app.Activity;

import app.pay98.Model.GetinfoModel;

/**
 * State shared by the screens for the life of the process.
 */
public class Globals {

    // The update check and the unread-tickets badge run once a process.
    public static boolean firstLaunch = true;
    public static boolean limitedMode;
    public static boolean redeemEnabled;
    public static String avatarUrl;
    public static String googlePlayReviewed;
    public static Object notificationData;
    public static GetinfoModel.ReviewAlert reviewAlert;
    public static Activity parentActivity;
}
