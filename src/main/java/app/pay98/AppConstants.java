/*
 * Holds mutable static fields that screens and background code read and write instead of passing
 * values to each other directly. Every value lives as long as the process and returns to its
 * default in each new process.
 */
package app.pay98;

import android.app.Activity;

/**
 * Process-wide constants and the state that screens publish for each other. BASE_URL is the one
 * setting for the server's address (system property "pay98.server"); it must end in "/".
 */
public class AppConstants {

    /**
     * Read once when the class loads. Changing the system property afterwards has no effect unless
     * BASE_URL is reassigned.
     */
    public static String BASE_URL = System.getProperty("pay98.server", "http://localhost:8098/");

    // The host that answered get-host and is being tried; set by AuthorizeActivity.
    public static String currentHost;

    // Non-null while a signed-in session is active (MyAlarmReceiver polls only then).
    public static Object activeSession;

    public static String PAYPAX_DESCRIPTION = "";
    public static String CHAT_REF;
    public static String googleplayReviewed;
    public static String googleplayStatus;

    public static int noteMode;
    public static int screenMode;
    public static int currentSection;
    public static int activeSection;

    public static Activity currentActivity;
    public static Activity factorActivity;
    public static Activity factorListActivity;
    public static Activity ticketListActivity;
}
