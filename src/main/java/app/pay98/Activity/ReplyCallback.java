/*
 * Finishes a chat reply request for ChatActivity: the progress dialog is dismissed on every
 * outcome, and a Toast appears only for a body whose result is not 1.
 */
package app.pay98.Activity;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.ReplyChatModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the progress dialog once the reply is answered; a refused reply shows the server's
 * message.
 */
class ReplyCallback implements Callback<ReplyChatModel> {

    private final ChatActivity activity;

    ReplyCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ReplyChatModel> call, Response<ReplyChatModel> response) {
        try {
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            ReplyChatModel body = response.body();
            // Integer.valueOf(1).equals avoids unboxing, so a body without a result also counts as
            // refused; a null body shows nothing.
            if (body != null && !Integer.valueOf(1).equals(body.getResult())) {
                Toast.makeText(activity, body.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onFailure(Call<ReplyChatModel> call, Throwable t) {
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
        // Failures are logged only, with no message to the user.
        Crashlytics.logException(t);
    }
}
