/*
 * Adapts a list of CoinItem to item_coin rows. Each bind sets an icon resource, a balance label,
 * the amount text and a progress bar from the item's value. The list is used as given, so changes
 * to it show only after the adapter is notified.
 */
package app.pay98.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import app.pay98.R;
import app.pay98.model.CoinItem;

/**
 * The coin cards of MyWalletActivity (layout item_coin).
 */
public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.CoinHolder> {

    private final List<CoinItem> coins;

    public CoinAdapter(List<CoinItem> coins) {
        this.coins = coins;
    }

    @Override
    public CoinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(CoinHolder holder, int position) {
        CoinItem coin = coins.get(position);
        // The icon is a drawable resource id taken from the item, not an image loaded at runtime.
        holder.icon.setImageResource(coin.getIconId());
        holder.balanceText.setText(coin.getBalanceText());
        holder.amount.setText(coin.getAmount());
        // The value is drawn against the bar's max, which is 100 unless the layout sets another.
        // ProgressBar clamps values outside that range.
        holder.value.setProgress(coin.getValue());
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    /**
     * Caches the four views of one item_coin row, so bind does no lookups.
     */
    static class CoinHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView balanceText;
        final TextView amount;
        final ProgressBar value;

        CoinHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_coin_icon);
            balanceText = view.findViewById(R.id.tv_coin_balance_text);
            amount = view.findViewById(R.id.tv_coin_amount);
            value = view.findViewById(R.id.progress_coin_value);
        }
    }
}
