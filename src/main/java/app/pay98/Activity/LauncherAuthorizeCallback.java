/*
 * Reads the authorize reply on the launcher and decides where the app goes next. On success the
 * whole profile is flattened into one saveLoginData call, the reply data becomes
 * AppConstants.activeSession, and the next screen replaces the launcher. A 401 goes to the intro
 * without saving; other codes, failures and exceptions show the error dialog.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.os.Build;

import com.crashlytics.android.Crashlytics;

import app.pay98.AppConstants;
import app.pay98.Model.GetinfoModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of authorize on the launcher. An accepted token: the profile saved with saveLoginData, the
 * session marked active, then the main screen (the PIN screen first when an offline PIN is set).
 * A refused one (401) saves nothing and leads to the intro. Any other answer shows the error
 * dialog.
 */
class LauncherAuthorizeCallback implements Callback<GetinfoModel> {

    private final AuthorizeActivity activity;

    LauncherAuthorizeCallback(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        try {
            // Success needs a 2xx code, a body and data; anything less falls to the 401 check or
            // the error dialog.
            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                GetinfoModel.Data data = response.body().getData();
                // The nested user, status, contact, address, financial, docs and ref objects are
                // read without null checks; a missing one throws, and the catch below shows the
                // error dialog.
                GetinfoModel.UserInfo user = data.getUserInfo();
                GetinfoModel.VerifyStatus status = user.getVerifyStatus();
                // Invitations is a boxed value; a null count is stored as 0 so saving can go
                // ahead.
                Integer invitations = user.getRef().getInvitations();
                activity.saveLoginData(data.getToken(), user.getCreatedAt(), user.getFirstName(), user.getLastName(), user.getNationalCode(), user.getCompany(), user.getLastTransaction(), user.getWallet(),
                        user.getContact().getEmail(), user.getContact().getMobile(), user.getContact().getPhone(),
                        user.getAddress().getProvince(), user.getAddress().getCity(), user.getAddress().getAddressLine(), user.getAddress().getPostalCode(),
                        user.getFinancialInfo().getBankName(), user.getFinancialInfo().getAccountHolderName(), user.getFinancialInfo().getAccountNo(), user.getFinancialInfo().getCardNo(), user.getFinancialInfo().getShebaNo(),
                        status.getIdentity(), status.getEmail(), status.getMobile(), status.getPhone(), status.getFinancial(),
                        status.getDocs().getIdCard(), status.getDocs().getLetter(), status.getDocs().getPaymentCard(),
                        user.getLevel(), user.getDiscount_level(), user.getDiscount_level_num(), user.getGoogleplay_reviewed(), user.getGoogleplay_status(),
                        user.getRef().getId(), user.getRef().getLink(), invitations == null ? 0 : invitations, user.getUnreadTickets(),
                        user.getReviewAlert(), user.getVerification_ticket());
                // The session is set before the next screen starts. For the choice below:
                // offlinePin other than 1 opens ParentActivity; 1 on API 23 or higher opens
                // EnterPin; 1 below API 23 opens EnterPinWithOutFinger.
                AppConstants.activeSession = data;
                // With an offline PIN set, the PIN screen comes first (EnterPin's keystore calls need API 23).
                activity.startActivity(new Intent(activity, activity.offlinePin != 1 ? ParentActivity.class
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? EnterPin.class : EnterPinWithOutFinger.class));
                // Finishing the launcher keeps back from returning to it.
                activity.finish();
            } else if (response.code() == 401) {
                activity.startActivity(new Intent(activity, IntroActivity.class));
                activity.finish();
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
        // A network failure is logged and shown the same way as a bad reply.
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
