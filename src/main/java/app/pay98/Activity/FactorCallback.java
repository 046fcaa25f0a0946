/*
 * Retrofit callback for MyWallet_toman's top-up request. The loading dialog always stops first.
 * After that it either opens FactorActivity for the returned invoice id or shows a message; a
 * missing body and a network failure both show the check-connection text.
 */
package app.pay98.Activity;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.PreFactorModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of wallet-add-funds: the invoice made for the amount opens in the invoice screen
 * (FactorActivity), where it is paid, in place of this one; a refusal shows the server's message.
 */
class FactorCallback implements Callback<PreFactorModel> {

    private final MyWallet_toman activity;

    FactorCallback(MyWallet_toman activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PreFactorModel> call, Response<PreFactorModel> response) {
        stopLoading();
        PreFactorModel body = response.body();
        if (body == null) {
            activity.showMessageDialog(activity.getString(R.string.check_connection));
        } else if (body.getResult() != null && body.getResult() == 1 && body.getData() != null) {
            Intent intent = new Intent(activity, FactorActivity.class);
            // The invoice id travels under the key FactorId, which the receiving screen must read.
            intent.putExtra("FactorId", body.getData().getId());
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // The wallet screen is finished, so back from the invoice does not return to it.
            activity.finish();
        } else {
            // A refusal keeps the user on the wallet screen and shows the server's own message.
            activity.showMessageDialog(body.getMessage());
        }
    }

    @Override
    public void onFailure(Call<PreFactorModel> call, Throwable t) {
        stopLoading();
        Crashlytics.logException(t);
        activity.showMessageDialog(activity.getString(R.string.check_connection));
    }

    /**
     * Uses dismiss rather than cancel, so no cancel listener on loadingDialog fires here.
     */
    private void stopLoading() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
