/*
 * Fills OfflineWalletActivity's info views from the offline-wallet reply. Header and account text
 * each reveal their card only when non-empty; the warning is written whenever present, with no
 * card to reveal.
 */
package app.pay98.Activity;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.WalletNoteModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of api/get-offline-wallet-info on OfflineWalletActivity: the header and the account to
 * deposit to, each in its card when given, and the warning above the form.
 */
class OfflineWalletNotesCallback implements Callback<WalletNoteModel> {

    private final OfflineWalletActivity activity;

    OfflineWalletNotesCallback(OfflineWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WalletNoteModel> call, Response<WalletNoteModel> response) {
        WalletNoteModel body = response.body();
        // An HTTP error or missing data leaves every card in its current state.
        if (body == null || body.getData() == null) {
            return;
        }
        WalletNoteModel.Data notes = body.getData();
        // A null or empty header leaves its card hidden.
        if (notes.getHeader() != null && !notes.getHeader().isEmpty()) {
            activity.headerView.setText(notes.getHeader());
            activity.headerCard.setVisibility(View.VISIBLE);
        }
        // A null or empty account leaves its card hidden.
        if (notes.getAccount() != null && !notes.getAccount().isEmpty()) {
            activity.accountView.setText(notes.getAccount());
            activity.accountCard.setVisibility(View.VISIBLE);
        }
        // The warning is written even when empty, since only null is skipped.
        if (notes.getWarning() != null) {
            activity.warningView.setText(notes.getWarning());
        }
    }

    @Override
    public void onFailure(Call<WalletNoteModel> call, Throwable t) {
        // A failure is only logged; the form stays usable.
        Crashlytics.logException(t);
    }
}
