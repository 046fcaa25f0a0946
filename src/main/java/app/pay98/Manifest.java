/*
 * Holds the Android permission names for acting across users as string constants, nested like the
 * platform's Manifest.permission.
 */
package app.pay98;

/** Permission name constants. */
public final class Manifest
{
    public final static class permission
    {
        public final static String INTERACT_ACROSS_USERS = "android.permission.INTERACT_ACROSS_USERS";
        public final static String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }

}
