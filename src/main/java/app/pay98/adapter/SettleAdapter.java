/*
 * Binds SettleItem rows into item_settle views and triggers paging. When the last row binds,
 * onLoadMore runs at most once for each list size. Appending to the same list and notifying
 * re-arms the trigger. A page that adds nothing keeps the size, and with it the trigger, silent.
 */
package app.pay98.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.pay98.R;
import app.pay98.Util.DecimalPriceFormatter;
import app.pay98.data.SettleItem;

/**
 * Rows of the affiliate checkout history. Binding the last row asks the listener for the next
 * page, once for each length the list has had, so an empty page ends the loading.
 */
public class SettleAdapter extends RecyclerView.Adapter<SettleAdapter.Holder> {

    /** Told when the last row is shown. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final List<SettleItem> items;
    private final Context context;
    /**
     * The listener is optional. With none set, the last row never asks for more.
     */
    private LoadMoreListener listener;
    /**
     * Holds the list size at which onLoadMore last ran. It starts at -1, so the first bind of the
     * last row always fires.
     */
    private int askedAt = -1;

    public SettleAdapter(List<SettleItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_settle, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SettleItem item = items.get(position);
        // "1250000" shows as "1,250,000" followed by the currency label. An amount that is not a
        // number throws inside DecimalPriceFormatter.
        holder.amount.setText(DecimalPriceFormatter.format(item.getAmount()) + " " + context.getString(R.string.wallet_toman));
        holder.code.setText(item.getCode());
        holder.datetime.setText(item.getDatetime());
        // "wallet" and "deposit" map to their labels, and any other method is shown as sent.
        holder.method.setText("wallet".equals(item.getSettleMethod()) ? context.getString(R.string.settle_wallet)
                : "deposit".equals(item.getSettleMethod()) ? context.getString(R.string.settle_deposit) : item.getSettleMethod());
        holder.status.setText(item.getStatus());
        // With 20 items, binding position 19 asks once. Binding 19 again asks nothing until the
        // list grows, for example to 40.
        if (position == items.size() - 1 && listener != null && askedAt != items.size()) {
            // The size is recorded before the call, so the same size can never fire twice.
            askedAt = items.size();
            listener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView amount, code, datetime, method, status;

        Holder(View view) {
            super(view);
            amount = view.findViewById(R.id.tv_settle_amount);
            code = view.findViewById(R.id.tv_settle_code);
            datetime = view.findViewById(R.id.tv_settle_datetime);
            method = view.findViewById(R.id.tv_settle_method);
            status = view.findViewById(R.id.tv_settle_status);
        }
    }
}
