/*
 * Handles the offline add-funds reply: the loading dialog is always closed first, then a message
 * is shown. Only result 1 swaps the submit button for the close button; any other answer keeps
 * submit so the form can be sent again.
 */
package app.pay98.Activity;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.OfflineWalletModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of offline-wallet-add-funds: the server's message is shown; once the receipt is taken,
 * the submit button gives way to the close button.
 */
class OfflineWalletSubmitCallback implements Callback<OfflineWalletModel> {

    private final OfflineWalletActivity activity;

    OfflineWalletSubmitCallback(OfflineWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OfflineWalletModel> call, Response<OfflineWalletModel> response) {
        // Closing the loading dialog first means no path below leaves it open.
        stopLoading();
        OfflineWalletModel body = response.body();
        // A missing body, as after an HTTP error, gets the connection message instead of a server
        // message.
        if (body == null) {
            activity.helper.showMessage(activity.getString(R.string.check_connection), activity);
            return;
        }
        // Result is boxed; the null check stops comparing with 1 from failing on a missing result.
        if (body.getResult() != null && body.getResult() == 1) {
            activity.submitButton.setVisibility(View.GONE);
            activity.closeButton.setVisibility(View.VISIBLE);
        }
        // The server's message is shown for success and refusal alike.
        activity.helper.showMessage(body.getMessage(), activity);
    }

    @Override
    public void onFailure(Call<OfflineWalletModel> call, Throwable t) {
        // On network failure the dialog is closed, the error logged and the connection message
        // shown.
        stopLoading();
        Crashlytics.logException(t);
        activity.helper.showMessage(activity.getString(R.string.check_connection), activity);
    }

    /**
     * Shared by both replies; dismissing only when showing skips a dialog that is already gone or
     * was never created.
     */
    private void stopLoading() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
