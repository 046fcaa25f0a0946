/*
 * Completes an upload on UploadDocumentActivity. The loading dialog closes on every path. A null
 * body or message opens the error dialog, and a non-empty message is shown. Only result 1 clears
 * the three picked files, hides their cancel icons and authorizes again.
 */
package app.pay98.Activity;

import android.view.View;

import app.pay98.Model.UpdocModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives api/upload-documents: shows the server's message. Once the documents are taken, the
 * picked files are let go (so they are not sent twice) and authorize runs again to show their new
 * status.
 */
class UploadDocumentsCallback implements Callback<UpdocModel> {

    private final UploadDocumentActivity activity;

    UploadDocumentsCallback(UploadDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UpdocModel> call, Response<UpdocModel> response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        UpdocModel body = response.body();
        // A null message counts as a bad reply even if the result is 1, so the picked files stay
        // as they are.
        if (body == null || body.getMessage() == null) {
            activity.showErrorDialog(activity);
            return;
        }
        if (!body.getMessage().isEmpty()) {
            activity.connectionHelper.showMessage(body.getMessage(), activity);
        }
        // Result is an Integer, and checking for null avoids unboxing it. Any other result keeps
        // the picked files, so the user can send them again.
        if (body.getResult() != null && body.getResult() == 1) {
            activity.idCardFile = null;
            activity.paymentCardFile = null;
            activity.letterFile = null;
            // INVISIBLE hides the cancel icons but keeps their space in the layout.
            activity.idCardCancelImage.setVisibility(View.INVISIBLE);
            activity.paymentCardCancelImage.setVisibility(View.INVISIBLE);
            activity.letterCancelImage.setVisibility(View.INVISIBLE);
            // Authorizing again brings the verify status that shows the uploaded documents' state.
            activity.checkAuthorization();
        }
    }

    @Override
    public void onFailure(Call<UpdocModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
