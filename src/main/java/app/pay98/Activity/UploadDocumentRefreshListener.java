/*
 * Ties the swipe gesture to checkAuthorization. UploadDocumentAuthorizeCallback handles the reply
 * and stops the spinner whether the request succeeds or fails.
 */
package app.pay98.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on UploadDocumentActivity: authorize again, with the refresh spinner instead of
 * the loading dialog.
 */
class UploadDocumentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final UploadDocumentActivity activity;

    UploadDocumentRefreshListener(UploadDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Set to false before the request, matching what the reply callback sets.
        activity.isFirstLoad = false;
        activity.checkAuthorization();
    }
}
