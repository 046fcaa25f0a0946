/*
 * Handles the offline-wallet info reply on MyWallet_toman: only a non-empty note is written into
 * noteText and makes descCard visible.
 */
package app.pay98.Activity;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.WalletNoteModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of api/get-offline-wallet-info on MyWallet_toman: a note, when there is one, is shown in
 * its card.
 */
class NotesCallback implements Callback<WalletNoteModel> {

    private final MyWallet_toman activity;

    NotesCallback(MyWallet_toman activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WalletNoteModel> call, Response<WalletNoteModel> response) {
        WalletNoteModel body = response.body();
        // An HTTP error or missing data leaves the note card as it was.
        if (body == null || body.getData() == null) {
            return;
        }
        String note = body.getData().getNote();
        // A null or empty note is skipped, so the card is never shown blank.
        if (note != null && !note.isEmpty()) {
            activity.noteText.setText(note);
            activity.descCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<WalletNoteModel> call, Throwable t) {
        // A failure is only logged; the screen shows nothing for it.
        Crashlytics.logException(t);
    }
}
