/*
 * Chooses, from the request-payment reply, between leaving for the gateway and finishing the
 * payment in place. A non-empty token starts PayActivity with it under the "PaymentKey" extra and
 * closes FactorActivity. A null or empty token is taken as a wallet payment: the remaining balance
 * is written to the local Config database and the wallet display is reloaded. Any exception while
 * reading the reply, and any request failure, is logged and ends in the activity's generic error
 * dialog.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.PaymentTokenModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of request-payment. A gateway token opens the payment page (PayActivity) in place of
 * the invoice; no token means the wallet paid: the wallet left is stored and shown, and the result
 * dialog tells so. A refusal shows the server's message.
 */
class PaymentTokenCallback implements Callback<PaymentTokenModel> {

    private final FactorActivity activity;

    PaymentTokenCallback(FactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PaymentTokenModel> call, Response<PaymentTokenModel> response) {
        // cancel() rather than dismiss(), so any cancel listener set on the loading dialog also
        // runs.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        try {
            PaymentTokenModel body = response.body();
            // A null body throws here and is caught below, so it ends in the error dialog instead
            // of a message.
            if (body.getResult() != 1) {
                activity.showWarningDialog(body.getMessage());
                return;
            }
            PaymentTokenModel.Data data = body.getData();
            // For example, a token of "" or null skips the gateway and counts as already paid from
            // the wallet.
            if (data.getToken() != null && !data.getToken().isEmpty()) {
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("PaymentKey", data.getToken());
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // Finishing after the start means back from the gateway does not return to this
                // invoice instance.
                activity.finish();
                return;
            }
            SQLiteDatabase config = activity.openOrCreateDatabase("Config", FactorActivity.MODE_PRIVATE, null);
            // Only row Id=1 is updated, and the wallet value is bound as a parameter; this happens
            // before loadWalletBalance is called.
            config.execSQL("UPDATE Tbl_Global SET wallet=? WHERE Id=1", new Object[]{data.getWallet()});
            activity.loadWalletBalance();
            activity.showResultDialog("پرداخت موفق", body.getMessage(), activity);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<PaymentTokenModel> call, Throwable t) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
