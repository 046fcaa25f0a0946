/*
 * Retrofit callback for FinancialActivity's profile fetch. The loading dialog and refresh spinner
 * stop on every outcome. A usable response is saved with saveLocalData, and then loadFinancialInfo
 * rebuilds the form from storage. A response without user info shows the server's message, or else
 * the error dialog.
 */
package app.pay98.Activity;

import app.pay98.Model.GetinfoModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives authorize for FinancialActivity: stores the profile in the Config tables, then fills
 * the form and sets its locks from them.
 */
class FinancialAuthorizeCallback implements Callback<GetinfoModel> {

    private final FinancialActivity activity;

    FinancialAuthorizeCallback(FinancialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        activity.refreshLayout.setRefreshing(false);
        GetinfoModel body = response.body();
        // Example: a body whose data lacks user info but which carries a message shows that
        // message through networkUtil and saves nothing.
        if (body == null || body.getData() == null || body.getData().getUserInfo() == null) {
            if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
                activity.networkUtil.showMessage(body.getMessage(), activity);
            } else {
                activity.showErrorDialog(activity);
            }
            return;
        }
        // Past the check above, contact, address, financial info, verify status and its docs must
        // all be present, because each is dereferenced below.
        GetinfoModel.UserInfo user = body.getData().getUserInfo();
        GetinfoModel.Contact contact = user.getContact();
        GetinfoModel.Address address = user.getAddress();
        GetinfoModel.FinancialInfo financial = user.getFinancialInfo();
        GetinfoModel.VerifyStatus status = user.getVerifyStatus();
        // The 28 values follow a fixed order: token, account fields, contact, address, bank
        // details, verify flags, document flags. Keep it in step with saveLocalData's parameters.
        activity.saveLocalData(body.getData().getToken(), user.getCreatedAt(), user.getFirstName(), user.getLastName(),
                user.getNationalCode(), user.getCompany(), user.getLastTransaction(), user.getWallet(),
                contact.getEmail(), contact.getMobile(), contact.getPhone(),
                address.getProvince(), address.getCity(), address.getAddressLine(), address.getPostalCode(),
                financial.getBankName(), financial.getAccountHolderName(), financial.getAccountNo(), financial.getCardNo(), financial.getShebaNo(),
                status.getIdentity(), status.getEmail(), status.getMobile(), status.getPhone(), status.getFinancial(),
                status.getDocs().getIdCard(), status.getDocs().getLetter(), status.getDocs().getPaymentCard());
        // Runs only after the save, so the form and its locks reflect the stored copy.
        activity.loadFinancialInfo();
    }

    @Override
    public void onFailure(Call<GetinfoModel> call, Throwable t) {
        // Logged first, then the dialogs close and the error dialog shows; stored data stays as it
        // was.
        Crashlytics.logException(t);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        activity.refreshLayout.setRefreshing(false);
        activity.showErrorDialog(activity);
    }
}
