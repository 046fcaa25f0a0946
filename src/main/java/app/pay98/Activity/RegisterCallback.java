/*
 * Turns the signup reply into a logged-in state or an error shown to the user. A successful reply
 * with data stores the token in the "LoginData" preferences, passes the flattened profile to
 * RegisterActivity.saveUserData, then starts ParentActivity and closes the signup screen. A 401 is
 * parsed with Gson from the error stream as GeneralResultEntity, and its message appears in a
 * snackbar. Any other status, a parse error or a missing nested object is logged where caught and
 * ends in the activity's error dialog.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import app.pay98.Entity.GeneralResultEntity;
import app.pay98.Model.GetinfoModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of signup: the profile saved (saveUserData) and the token stored in "LoginData", then
 * the main screen. A refusal (401) shows the server's message; any other error the error dialog.
 */
class RegisterCallback implements Callback<GetinfoModel> {

    private final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        // The loading dialog is closed first in both callbacks, so it is gone whatever the
        // outcome.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        try {
            // A 2xx reply without a body or data falls through to the status checks; not being
            // 401, it shows the error dialog.
            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                GetinfoModel.Data data = response.body().getData();
                GetinfoModel.UserInfo user = data.getUserInfo();
                GetinfoModel.VerifyStatus status = user.getVerifyStatus();
                // commit() completes the write before the next line runs, so the token is stored
                // before ParentActivity is started.
                activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit().putString("token", data.getToken()).commit();
                // A null nested object here (verify status, contact, address, financial info or
                // docs) throws after the token has already been stored, and leads to the error
                // dialog.
                activity.saveUserData(data.getToken(), user.getCreatedAt(), user.getFirstName(), user.getLastName(), user.getNationalCode(), user.getCompany(), user.getLastTransaction(), user.getWallet(),
                        user.getContact().getEmail(), user.getContact().getMobile(), user.getContact().getPhone(),
                        user.getAddress().getProvince(), user.getAddress().getCity(), user.getAddress().getAddressLine(), user.getAddress().getPostalCode(),
                        user.getFinancialInfo().getBankName(), user.getFinancialInfo().getAccountHolderName(), user.getFinancialInfo().getAccountNo(), user.getFinancialInfo().getCardNo(), user.getFinancialInfo().getShebaNo(),
                        status.getIdentity(), status.getEmail(), status.getMobile(), status.getPhone(), status.getFinancial(),
                        status.getDocs().getIdCard(), status.getDocs().getLetter(), status.getDocs().getPaymentCard());
                activity.startActivity(new Intent(activity, ParentActivity.class));
                // Finishing means back from the main screen does not return to signup.
                activity.finish();
            } else if (response.code() == 401) {
                // Retrofit leaves body() empty for a 401, so the JSON is read from errorBody; a
                // null error body or malformed JSON throws into the catch.
                GeneralResultEntity error = new Gson().getAdapter(GeneralResultEntity.class).fromJson(response.errorBody().string());
                // The snackbar is anchored on frm_register, so that view must exist in the signup
                // layout.
                Snackbar.make(activity.findViewById(R.id.frm_register), error.getMessage(), Snackbar.LENGTH_LONG).show();
            } else {
                activity.showErrorDialog(activity);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<GetinfoModel> call, Throwable t) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
