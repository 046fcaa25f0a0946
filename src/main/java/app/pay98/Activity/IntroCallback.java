/*
 * Builds the intro pages from the startup reply: the loading dialog is closed, each intro message
 * becomes a page through showNoticeFragment, and the pager is set up only when at least one page
 * was added. Bad replies, failures and exceptions all end in the error dialog.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.StartupModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of startup for the intro: one NoticeFragment per intro message, then the pager and its
 * dots (setupPager needs at least one page).
 */
class IntroCallback implements Callback<StartupModel> {

    private final IntroActivity activity;

    IntroCallback(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StartupModel> call, Response<StartupModel> response) {
        // The loading dialog is closed before the reply is examined, so it is gone on every path
        // below.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        try {
            StartupModel body = response.body();
            // An HTTP error, an empty body or no data shows the error dialog and adds no pages.
            if (!response.isSuccessful() || body == null || body.getData() == null) {
                activity.showErrorDialog(activity);
                return;
            }
            // Counts the pages added, so setupPager runs only when there is something to page
            // through.
            int pages = 0;
            if (body.getData().getIntro() != null) {
                for (StartupModel.Intro intro : body.getData().getIntro()) {
                    activity.showNoticeFragment(intro.getLink(), intro.getText(), intro.getImage());
                    pages++;
                }
            }
            // A reply with no intro messages (null or empty) leaves the pager unset and shows no
            // error.
            if (pages > 0) {
                activity.setupPager();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<StartupModel> call, Throwable t) {
        // The loading dialog is closed on failure too, before the error dialog appears.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
