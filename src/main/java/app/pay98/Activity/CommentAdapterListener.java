/*
 * Load-more listener holding a page counter; each call asks CommentsActivity for the following
 * page with 1 as the second argument.
 */
package app.pay98.Activity;

import app.pay98.Adapter.CommentAdapter;

/**
 * Loads the next page of reviews, appended, when the list reaches its end. A new listener comes
 * with each new adapter (first load and refresh, both of which load page 1), so it starts after
 * page 1.
 */
class CommentAdapterListener implements CommentAdapter.OnLoadMoreListener {

    private final CommentsActivity activity;
    private int page = 1;

    CommentAdapterListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: the first call asks for page 2 and the next for page 3, so no page is
        // requested twice.
        activity.loadComments(++page, 1);
    }
}
