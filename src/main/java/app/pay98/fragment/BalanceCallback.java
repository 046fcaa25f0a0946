/*
 * Receives the get-balance reply for WalletFragment. It hands the data to showBalance only when
 * the fragment is still added and both the body and its data are present. All failures are logged
 * to Crashlytics and never shown.
 */
package app.pay98.fragment;

import com.crashlytics.android.Crashlytics;

import app.pay98.Model.BalanceModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of get-balance: the currencies listed while the balance tab is still shown.
 */
class BalanceCallback implements Callback<BalanceModel> {

    private final WalletFragment fragment;

    BalanceCallback(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
        try {
            // isAdded blocks a reply that arrives after the fragment has left its activity, when
            // getLayoutInflater can no longer be used.
            if (fragment.isAdded() && response.body() != null && response.body().getData() != null) {
                fragment.showBalance(response.body().getData());
            }
        } catch (Exception e) {
            // Exceptions thrown while the rows are built are logged, not rethrown, so they stay
            // inside this callback.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onFailure(Call<BalanceModel> call, Throwable t) {
        // A network or parsing failure is only logged, and the rows stay as they were.
        Crashlytics.logException(t);
    }
}
