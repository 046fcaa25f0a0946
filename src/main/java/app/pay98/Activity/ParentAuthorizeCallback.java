/*
 * Turns the authorize reply on the main screen into a call to ParentActivity.saveLoginData,
 * flattening the nested user profile into one long argument list. Only a successful reply that has
 * a body and data is used. Any other reply is ignored without a message. Problems while reading
 * the reply, and failures of the request itself, are only logged to Crashlytics.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Globals;
import app.pay98.Model.GetinfoModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of authorize on the main screen: the fresh profile saved with saveLoginData, which also
 * shows it again, and the review alert kept for the next time the screen opens.
 */
class ParentAuthorizeCallback implements Callback<GetinfoModel> {

    private final ParentActivity activity;

    ParentAuthorizeCallback(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetinfoModel> call, Response<GetinfoModel> response) {
        // A missing nested object (verify status, ref, contact, address, financial info or docs)
        // throws a NullPointerException that lands in the catch, so saveLoginData is not called
        // and the screen keeps what it had.
        try {
            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                GetinfoModel.Data data = response.body().getData();
                GetinfoModel.UserInfo user = data.getUserInfo();
                GetinfoModel.VerifyStatus status = user.getVerifyStatus();
                // Invitations arrives boxed; a reply without it is passed on as 0 in the
                // last-but-one argument.
                Integer invitations = user.getRef().getInvitations();
                // Stored in the shared Globals rather than passed to saveLoginData; a null ref has
                // already thrown before this line, but a null contact or address throws only after
                // it.
                Globals.reviewAlert = user.getReviewAlert();
                activity.saveLoginData(data.getToken(), user.getCreatedAt(), user.getFirstName(), user.getLastName(), user.getNationalCode(), user.getCompany(), user.getLastTransaction(), user.getWallet(),
                        user.getContact().getEmail(), user.getContact().getMobile(), user.getContact().getPhone(),
                        user.getAddress().getProvince(), user.getAddress().getCity(), user.getAddress().getAddressLine(), user.getAddress().getPostalCode(),
                        user.getFinancialInfo().getBankName(), user.getFinancialInfo().getAccountHolderName(), user.getFinancialInfo().getAccountNo(), user.getFinancialInfo().getCardNo(), user.getFinancialInfo().getShebaNo(),
                        status.getIdentity(), status.getEmail(), status.getMobile(), status.getPhone(), status.getFinancial(),
                        status.getDocs().getIdCard(), status.getDocs().getLetter(), status.getDocs().getPaymentCard(),
                        user.getLevel(), user.getDiscount_level(), user.getDiscount_level_num(), user.getGoogleplay_reviewed(), user.getAvatar(),
                        user.getRef().getId(), user.getRef().getLink(), invitations == null ? 0 : invitations, user.getUnreadTickets());
            }
        } catch (Exception e) {
            // The user sees no error from this path.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onFailure(Call<GetinfoModel> call, Throwable t) {
        // No dialog and no retry follow a network failure here.
        Crashlytics.logException(t);
    }
}
