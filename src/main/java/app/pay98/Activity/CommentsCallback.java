/*
 * Retrofit callback for one page of reviews. It carries the code that tells
 * CommentsActivity.addComments what to do with the page.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import app.pay98.Model.CommentModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the progress dialog and the refresh spinner, fills the activity's comment arrays from the
 * page and hands their count to addComments with the code it was given (1 appends, 2 replaces).
 */
class CommentsCallback implements Callback<CommentModel> {

    private final CommentsActivity activity;
    /**
     * Fixed for the request, so each load needs a new callback carrying its own code.
     */
    private final int code;

    CommentsCallback(CommentsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResponse(Call<CommentModel> call, Response<CommentModel> response) {
        // Closing first means neither the dialog nor the spinner keeps running, whatever happens
        // after.
        close();
        try {
            // A null body, data or result list throws and is caught below, which shows the logged
            // error dialog.
            List<CommentModel.Review> reviews = response.body().getData().getResult();
            int n = reviews.size();
            // The arrays are replaced, not extended, so they hold only this page; addComments gets
            // just this page's count.
            activity.commentTitles = new String[n];
            activity.commentDates = new String[n];
            activity.commentBodies = new String[n];
            activity.commentAuthors = new String[n];
            activity.commentRatings = new int[n];
            for (int i = 0; i < n; i++) {
                CommentModel.Review review = reviews.get(i);
                activity.commentTitles[i] = review.getTitle();
                activity.commentDates[i] = review.getDatetime();
                activity.commentBodies[i] = review.getContent();
                activity.commentAuthors[i] = review.getName();
                // A missing rating becomes 0 so the int array can hold it.
                activity.commentRatings[i] = review.getRate() == null ? 0 : review.getRate();
            }
            activity.addComments(n, code);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<CommentModel> call, Throwable t) {
        // On failure the loading stops and the error is logged; no dialog is shown and the arrays
        // keep the previous page.
        close();
        Crashlytics.logException(t);
    }

    private void close() {
        if (activity.progressDialog != null) activity.progressDialog.cancel();
        activity.refreshLayout.setRefreshing(false);
    }
}
