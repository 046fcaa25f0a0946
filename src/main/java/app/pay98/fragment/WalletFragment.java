/*
 * Shows what the system holds of each currency. onCreateView keeps the row container and calls
 * loadBalance, which sends get-balance. BalanceCallback then calls showBalance while the fragment
 * is added. showBalance replaces the rows with one item_wallet_balance view per entry.
 */
package app.pay98.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.BalanceEntryModelNew;
import app.pay98.R;

/**
 * The main screen's system-balance tab: what the system holds of each currency (GetBalance), one
 * row each.
 */
public class WalletFragment extends Fragment {

    /**
     * Rows are added here directly, with no adapter or recycling.
     */
    LinearLayout balanceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        balanceList = (LinearLayout) view.findViewById(R.id.list_wallet_balance);
        // Called after balanceList is set, so the reply always finds the container.
        loadBalance();
        return view;
    }

    void loadBalance() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("action", "get-balance");
            IntroApiInterface msInterface = ApiClient.getClient().create(IntroApiInterface.class);
            // The call is asynchronous. Until the reply arrives the container holds whatever the
            // layout gives it, and a failure is only logged.
            msInterface.GetBalance(params, "android-" + String.valueOf(130)).enqueue(new BalanceCallback(this));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    void showBalance(List<BalanceEntryModelNew.Datum> items) {
        // Cleared first so a later call replaces the rows instead of duplicating them. An empty
        // list leaves the container blank.
        balanceList.removeAllViews();
        for (BalanceEntryModelNew.Datum item : items) {
            // Each row shows the title, then the inventory and symbol joined by a space, so "12"
            // and "USD" give "12 USD". A null part prints as "null" through string concatenation.
            View row = getLayoutInflater().inflate(R.layout.item_wallet_balance, balanceList, false);
            ((TextView) row.findViewById(R.id.tv_balance_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_balance_inventory)).setText(item.getInventory() + " " + item.getSymbol());
            balanceList.addView(row);
        }
    }
}
