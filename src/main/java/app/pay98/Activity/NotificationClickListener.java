/*
 * Click handler that opens NotificationListActivity and finishes ParentActivity.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.view.View;

/**
 * The notification row of the sheet opened from img_news: opens NotificationListActivity in place of the main screen, as the drawer rows do.
 */
class NotificationClickListener implements View.OnClickListener {

    private final ParentActivity activity;

    NotificationClickListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NotificationListActivity.class));
        // The slide animation is applied right after startActivity, so it covers this change of
        // screen.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing the main screen keeps back from returning to it.
        activity.finish();
    }
}
