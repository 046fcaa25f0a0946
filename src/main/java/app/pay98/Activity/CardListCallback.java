/*
 * Retrofit callback for the payment card list. Every outcome ends the loading state first. A good
 * reply then reallocates eight CardListActivity arrays, one slot per card, switches between the
 * empty frame and the list, and passes the count to showCards.
 */
package app.pay98.Activity;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import app.pay98.Model.CardListModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of list-payment-cards: fills the activity's parallel arrays and shows the cards, or the
 * empty frame when there are none. Later refreshes run without the loading dialog (the swipe
 * spinner shows).
 */
class CardListCallback implements Callback<CardListModel> {

    private final CardListActivity activity;

    CardListCallback(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CardListModel> call, Response<CardListModel> response) {
        // Runs before the body is checked, so the dialog, the swipe spinner and progressPending
        // are reset on every outcome.
        stopLoading();
        try {
            CardListModel body = response.body();
            // A null body throws here and ends in the logged error dialog. A result other than 1
            // shows the server message and keeps the arrays from the last load.
            if (body.getResult() != 1) {
                activity.networkManager.showMessage(body.getMessage(), activity);
                return;
            }
            List<CardListModel.List> cards = body.getData().getList();
            int n = cards.size();
            // Every array is rebuilt at the new size, so index i refers to the same card in each.
            activity.cardNumbers = new String[n];
            activity.cardNames = new String[n];
            activity.cardExpiries = new String[n];
            activity.cardBanks = new String[n];
            activity.cardIds = new String[n];
            activity.cardStatuses = new String[n];
            activity.cardVerified = new boolean[n];
            activity.cardRejected = new boolean[n];
            for (int i = 0; i < n; i++) {
                CardListModel.List card = cards.get(i);
                // Boolean.TRUE.equals treats a null flag as false, so a card without flags counts
                // as neither verified nor rejected.
                boolean verified = Boolean.TRUE.equals(card.getVerified());
                boolean rejected = Boolean.TRUE.equals(card.getRejected());
                activity.cardNumbers[i] = card.getCardNo();
                // Every card gets the activity's userName as its holder name; the reply's cards
                // supply no name here.
                activity.cardNames[i] = activity.userName;
                activity.cardExpiries[i] = card.getDate();
                activity.cardIds[i] = card.getId();
                // Verified wins over rejected: a card with both flags true gets the first label,
                // and only a card with neither gets the third.
                activity.cardStatuses[i] = verified ? "تایید شده"
                        : rejected ? "رد شده - نیاز به اصلاح" : "در انتظار بررسی";
                activity.cardVerified[i] = verified;
                // rejected cards are listed after the others
                activity.cardRejected[i] = rejected;
            }
            // Example: an empty list gives n = 0, which shows emptyFrame and hides recyclerView;
            // showCards(0) still runs.
            activity.emptyFrame.setVisibility(n == 0 ? View.VISIBLE : View.GONE);
            activity.recyclerView.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
            activity.showCards(n);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<CardListModel> call, Throwable t) {
        stopLoading();
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }

    private void stopLoading() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        // progressPending is set to false on success and failure alike, together with the dialog
        // and spinner.
        activity.progressPending = false;
    }
}
