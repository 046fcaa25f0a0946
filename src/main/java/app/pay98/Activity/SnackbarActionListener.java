/*
 * Replaces ParentActivity with TicketListActivity, using a slide animation.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.view.View;

/**
 * The action of the unread-tickets snackbar: opens TicketListActivity in place of the main screen, as the drawer rows do.
 */
class SnackbarActionListener implements View.OnClickListener {

    private final ParentActivity activity;

    SnackbarActionListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TicketListActivity.class));
        // overridePendingTransition must come right after startActivity to apply to this change.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing means leaving the tickets screen does not return to this main-screen instance.
        activity.finish();
    }
}
