/*
 * Handles the get-notification reply on ParentActivity by passing it to
 * NotificationCallback.showNew along with the id the activity holds.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Class.NotificationCallback;
import app.pay98.Model.NotifModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of get-notification on the main screen: a notification whose id differs from the stored
 * one (notifId) is shown and its id kept, as the alarm path does.
 */
class NotifCallback implements Callback<NotifModel> {

    private final ParentActivity activity;

    NotifCallback(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<NotifModel> call, Response<NotifModel> response) {
        // The raw body goes on as it arrived, null after an HTTP error, with activity.notifId for
        // the comparison.
        NotificationCallback.showNew(activity, activity.notifId, response.body());
    }

    @Override
    public void onFailure(Call<NotifModel> call, Throwable t) {
        // A failure is only logged; no notification is shown.
        Crashlytics.logException(t);
    }
}
