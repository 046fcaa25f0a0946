/*
 * Fills UpgradeActivity with one card per level from the reply. Both callbacks close the loading
 * dialog first, and a network failure shows the check_connection toast.
 */
package app.pay98.Activity;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.UpgradeModel;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of get-subscription-types: one card per level, in the server's order; a refusal shows the
 * server's message.
 */
class UpgradeLevelsCallback implements Callback<UpgradeModel> {

    private final UpgradeActivity activity;

    UpgradeLevelsCallback(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UpgradeModel> call, Response<UpgradeModel> response) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        try {
            // A null body makes the next line throw. The catch below only logs it, so the user
            // sees no card and no message.
            UpgradeModel body = response.body();
            // The result must be exactly 1. Any other value, for example 0, shows the server's
            // message and adds no cards.
            if (body.getResult() != 1) {
                Toast.makeText(activity, body.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // addUpgradeCard is called in list order, so the cards appear in the order the server
            // sends them. A null list throws and is logged.
            for (UpgradeModel.Datum level : body.getData()) {
                activity.addUpgradeCard(level);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onFailure(Call<UpgradeModel> call, Throwable t) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        Toast.makeText(activity, activity.getString(R.string.check_connection), Toast.LENGTH_LONG).show();
    }
}
