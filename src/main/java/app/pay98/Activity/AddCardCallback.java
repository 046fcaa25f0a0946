/*
 * Retrofit callback for the add-card upload. Both outcomes first close the loading dialog. The
 * reply then leads to one of three things: the server's message, an error text chosen by
 * errorText, or the generic error dialog.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.AddCardModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of AddCardActivity's payment-card upload: a saved card shows the server's message, whose
 * dismiss goes back to the card list; a refused one shows why (the field error first) and the
 * screen stays for a correction.
 */
class AddCardCallback implements Callback<AddCardModel> {

    private final AddCardActivity activity;

    AddCardCallback(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AddCardModel> call, Response<AddCardModel> response) {
        // The null and isShowing checks let this run when the dialog was never created or is
        // already closed; it is closed before any other dialog opens.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        // A null body, as Retrofit gives for an error status, throws inside this try and ends in
        // the logged error dialog, the same as a network failure.
        try {
            AddCardModel body = response.body();
            // Only a result of exactly 1 counts as saved; any other value takes the refusal
            // branch.
            if (body.getResult() == 1) {
                activity.showMessageDialog(body.getMessage(), activity);
            } else {
                activity.dialogHelper.showMessage(errorText(body), activity);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<AddCardModel> call, Throwable t) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }

    /** The card-number error, else the image error, else the general message. */
    static String errorText(AddCardModel body) {
        AddCardModel.Errors errors = body.getErrors();
        // Example: cardNo and image both set returns cardNo; only image set returns image; no
        // errors object, or both fields null, returns the body's message.
        if (errors != null && errors.getCardNo() != null) return errors.getCardNo();
        if (errors != null && errors.getImage() != null) return errors.getImage();
        return body.getMessage();
    }
}
