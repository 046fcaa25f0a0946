/*
 * Swipe handler on FactorListActivity that clears a flag and reloads orders from the first page.
 */
package app.pay98.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the orders: reloads page 1 without the loading dialog (the spinner shows)
 * and replaces the list.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final FactorListActivity activity;

    RefreshListener(FactorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Set before loadOrders so the flag already applies to the request it starts.
        activity.loadingEnabled = false;
        activity.loadOrders(1, 2);
    }
}
