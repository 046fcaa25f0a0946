/*
 * Swipe-refresh handler for FinancialActivity that runs authorize again.
 */
package app.pay98.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on FinancialActivity: authorize again, with the refresh spinner instead of the
 * loading dialog.
 */
class FinancialRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final FinancialActivity activity;

    FinancialRefreshListener(FinancialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Set before authorize is called; nothing in this listener sets it back to true.
        activity.loadingEnabled = false;
        activity.authorize();
    }
}
