/*
 * Clears ParentActivity's exitPending flag when run; until then a second back press counts as
 * leaving.
 */
package app.pay98.Activity;

/**
 * Ends the window for the second back press that leaves the app.
 */
class ExitResetRunnable implements Runnable {

    private final ParentActivity activity;

    ExitResetRunnable(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
