/*
 * One callback serves two screens, chosen by the constructor used: exactly one of activity and
 * contact is non-null, and both callbacks check contact first. For AuthorizeActivity, a valid
 * reply sets the shared Globals flags and AppConstants.PAYPAX_DESCRIPTION before requestAuthorize.
 * An empty or failed reply goes through nextHost, which counts attempts on the activity and calls
 * connectWithHost again until maxRetries is reached. For ContactActivity, the reply only fills its
 * icons and phone numbers.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.AppConstants;
import app.pay98.Globals;
import app.pay98.Model.StartupModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of startup on the host being tried. The launcher keeps the operator's settings from it
 * and goes on to authorize; a host that gives no answer is left for the next one, and past the
 * last one the error dialog is shown.
 */
class StartupCallback implements Callback<StartupModel> {

    private final AuthorizeActivity activity;
    private final ContactActivity contact;

    StartupCallback(AuthorizeActivity activity) {
        this.activity = activity;
        this.contact = null;
    }

    /** The contact screen's use: its social icons and phone numbers from the same reply. */
    StartupCallback(ContactActivity contact) {
        this.activity = null;
        this.contact = contact;
    }

    @Override
    public void onResponse(Call<StartupModel> call, Response<StartupModel> response) {
        StartupModel body = response.body();
        // The contact path has no status check; a non-2xx reply carries no body, so it only closes
        // the loading dialog.
        if (contact != null) {
            showContact(body);
            return;
        }
        if (!response.isSuccessful() || body == null || body.getData() == null) {
            // For example, a 500 reply carries "startup answered 500", which is logged only if
            // this was the last attempt.
            nextHost(new IllegalStateException("startup answered " + response.code()));
            return;
        }
        StartupModel.Data data = body.getData();
        // Boolean.TRUE.equals turns a missing flag into false instead of failing on unboxing.
        Globals.limitedMode = Boolean.TRUE.equals(data.getLimitedMode());
        Globals.redeemEnabled = Boolean.TRUE.equals(data.getRedeem());
        Globals.notificationData = data.getNotification();
        // A null description is stored as an empty string.
        AppConstants.PAYPAX_DESCRIPTION = data.getPaypaxDescription() == null ? "" : data.getPaypaxDescription();
        // Reached only after all settings are stored, so authorize runs with them in place.
        activity.requestAuthorize();
    }

    @Override
    public void onFailure(Call<StartupModel> call, Throwable t) {
        if (contact != null) {
            // Null is passed so the loading dialog still closes; the error is logged afterwards.
            showContact(null);
            Crashlytics.logException(t);
            return;
        }
        nextHost(t);
    }

    private void showContact(StartupModel body) {
        if (contact.loadingDialog != null) contact.loadingDialog.cancel();
        // The loading dialog was closed before this check, so it closes even when nothing is
        // shown.
        if (body == null || body.getData() == null) return;
        contact.startupModel = body;
        if (body.getData().getSocial() != null) {
            for (StartupModel.Social social : body.getData().getSocial()) {
                contact.addSocialIcon(social.getImage(), social.getLink());
            }
        }
        if (body.getData().getPhones() != null) {
            for (String phone : body.getData().getPhones()) {
                contact.addPhoneNumber(phone);
            }
        }
    }

    private void nextHost(Throwable t) {
        activity.retryCount++;
        // For example, with retryCount 0 and maxRetries 3, the first two failures each try
        // connectWithHost again and the third shows the error dialog.
        if (activity.retryCount >= activity.maxRetries) {
            Crashlytics.logException(t);
            activity.showErrorDialog(activity);
        } else {
            activity.connectWithHost();
        }
    }
}
