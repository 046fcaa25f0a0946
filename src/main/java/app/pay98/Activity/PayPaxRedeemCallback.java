/*
 * One callback class serves both gift-card calls, told apart by the action string it is built
 * with. Only "paypax-giftcard-inquiry" is treated specially, and any other action counts as a
 * redeem. Every path first closes the activity's loading dialog, then picks a dialog from the
 * body's result field.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.RedeemModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the gift-card calls: an accepted inquiry shows the card in GiftCardDialog, which asks to
 * redeem it; an accepted redeem keeps the new wallet balance and shows the server's message; a
 * refusal shows the server's message.
 */
class PayPaxRedeemCallback implements Callback<RedeemModel> {

    private final PayPaxRedeemActivity activity;
    /**
     * Compared with equals, so it must not be null.
     */
    private final String action;

    PayPaxRedeemCallback(PayPaxRedeemActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(Call<RedeemModel> call, Response<RedeemModel> response) {
        stopLoading();
        RedeemModel body = response.body();
        // Retrofit gives no body for a non-2xx reply, so such a reply is shown like a lost
        // connection.
        if (body == null) {
            activity.showMessageDialog(activity.getString(R.string.check_connection), activity);
        } else if (body.getResult() == null || body.getResult() != 1) {
            // A result that is null or anything but 1 counts as refused; for example, result 0
            // shows the server's message as it is.
            activity.showMessageDialog(body.getMessage(), activity);
        } else if (action.equals("paypax-giftcard-inquiry")) {
            activity.showInfoDialog(body.getMessage());
        } else {
            // Only the redeem branch touches the wallet; an inquiry leaves the balance as it was.
            activity.saveWallet(body.getData().getWallet());
            activity.showMessageDialog(body.getMessage(), activity);
        }
    }

    @Override
    public void onFailure(Call<RedeemModel> call, Throwable t) {
        stopLoading();
        Crashlytics.logException(t);
        activity.showMessageDialog(activity.getString(R.string.check_connection), activity);
    }

    /**
     * Dismisses only when the dialog exists and is still showing, so both callbacks can call it
     * whatever state the loading is in.
     */
    private void stopLoading() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
