/*
 * Swipe-refresh handler that asks CommentsActivity for a fresh first page of comments.
 */
package app.pay98.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh: reloads page 1 without the loading dialog (the spinner shows) and replaces the
 * list.
 */
class CommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Must be cleared before loadComments runs, because that call happens now.
        activity.showProgressOnLoad = false;
        // Arguments are page 1 and load mode 2.
        activity.loadComments(1, 2);
    }
}
