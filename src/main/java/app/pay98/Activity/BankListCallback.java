/*
 * Retrofit callback for the bank list. It closes the loading dialog, then does one of three
 * things: stores the names in the static FinancialActivity.bankNames and opens the picker, shows
 * the server's message, or shows the error dialog.
 */
package app.pay98.Activity;

import java.util.List;

import app.pay98.Model.BankModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives get-banks-list: the names go into FinancialActivity.bankNames and the bank picker
 * opens on them.
 */
class BankListCallback implements Callback<BankModel> {

    private final FinancialActivity activity;

    BankListCallback(FinancialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BankModel> call, Response<BankModel> response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        BankModel body = response.body();
        // Example: a list [A, B] sets bankNames to {A, B} and opens the picker. No list but
        // message "x" shows "x". No body, or no list with an empty or null message, shows the
        // error dialog.
        if (body != null && body.getData() != null && body.getData().getList() != null) {
            List<String> list = body.getData().getList();
            // bankNames is static, so the names outlive this instance and are shared by every
            // FinancialActivity.
            FinancialActivity.bankNames = list.toArray(new String[0]);
            activity.showBankPicker();
        } else if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
            // The message branch is reached only when the list is missing but a non-empty message
            // came back.
            activity.networkUtil.showMessage(body.getMessage(), activity);
        } else {
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<BankModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        activity.showErrorDialog(activity);
    }
}
