/*
 * Retrofit callback for one ticket's conversation that shows its subject and then hands the
 * reply's data to ChatActivity.loadConversation.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.ChatModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the progress dialog, shows the ticket's subject and fills the list through
 * loadConversation.
 */
class ChatFetchCallback implements Callback<ChatModel> {

    private final ChatActivity activity;

    ChatFetchCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ChatModel> call, Response<ChatModel> response) {
        try {
            // The dialog is closed first inside the try, so it goes away even when the body below
            // is missing.
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            // A null body or data throws and is only logged; the subject and list keep their
            // earlier content.
            ChatModel.Data data = response.body().getData();
            activity.subjectView.setText(data.getSubject());
            activity.loadConversation(data);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onFailure(Call<ChatModel> call, Throwable t) {
        // On failure the dialog is closed and the error logged, with no message to the user.
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
        Crashlytics.logException(t);
    }
}
