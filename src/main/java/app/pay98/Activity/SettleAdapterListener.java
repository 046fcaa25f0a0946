/*
 * Keeps the page counter for AffiliateActivity's settlement paging.
 */
package app.pay98.Activity;

import app.pay98.adapter.SettleAdapter;

/**
 * The settlement list reached its last row: the next page of the history is asked for and
 * appended (requestType 2).
 */
class SettleAdapterListener implements SettleAdapter.LoadMoreListener {

    private final AffiliateActivity activity;
    /**
     * Starts at 1, so the first load-more asks for page 2, then 3, and so on.
     */
    private int page = 1;

    SettleAdapterListener(AffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, whether or not that request later succeeds.
        page++;
        activity.fetchSettleList(page, 2);
    }
}
