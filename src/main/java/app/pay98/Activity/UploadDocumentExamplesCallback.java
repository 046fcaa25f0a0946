/*
 * Shows a sample document image from a get-document-examples reply. The index fixed at
 * construction picks both the message and the image URL. The loading dialog closes on every path,
 * and a missing body or data opens the error dialog.
 */
package app.pay98.Activity;

import app.pay98.Dialog.FragmentDialog;
import app.pay98.Model.LetterExampleModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives get-document-examples: shows the example asked for (index 0 the letter, 1 the payment
 * card) in a FragmentDialog.
 */
class UploadDocumentExamplesCallback implements Callback<LetterExampleModel> {

    private final UploadDocumentActivity activity;
    /**
     * Index 0 picks the letter example. Any other value, not only 1, picks the payment card.
     */
    private final int index;

    UploadDocumentExamplesCallback(UploadDocumentActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(Call<LetterExampleModel> call, Response<LetterExampleModel> response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        LetterExampleModel body = response.body();
        if (body == null || body.getData() == null) {
            activity.showErrorDialog(activity);
            return;
        }
        // The reply is dropped while the screen is closing, since there is no longer a screen to
        // show the dialog on.
        if (activity.isFinishing()) return;
        FragmentDialog dialog = new FragmentDialog();
        // Cancelable, so the user can close the example with back or a tap outside it.
        dialog.setCancelable(true);
        if (index == 0) {
            dialog.setMessage(activity.getString(R.string.document_example_letter));
            dialog.setImageUrl(body.getData().getLetter1());
        } else {
            dialog.setMessage(activity.getString(R.string.document_example_card));
            dialog.setImageUrl(body.getData().getPaymentCard());
        }
        // The tag only names the fragment inside the fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "document example");
    }

    @Override
    public void onFailure(Call<LetterExampleModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
