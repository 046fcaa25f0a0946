/*
 * Runnable tied to ParentActivity that picks up the first-run walkthrough once the drawer is open.
 */
package app.pay98.Activity;

/**
 * Runs once the drawer has opened: while the first-run walkthrough is not done, it goes on with
 * the drawer rows.
 */
class DrawerOpenRunnable implements Runnable {

    private final ParentActivity activity;

    DrawerOpenRunnable(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing firsttimeTarget key counts as yes, so a fresh install runs the walkthrough;
        // any other stored value skips it.
        if (activity.firstOpenPrefs.getString("firsttimeTarget", "yes").equals("yes")) {
            activity.showProfileTarget();
        }
    }
}
