/*
 * Shows each order's fields exactly as given, with no formatting, in a row inflated from the
 * context passed to the constructor. The click listener on each row captures that row's order. It
 * reads the adapter's listener when the tap happens, so setOnItemClickListener works whether it is
 * called before or after rows are bound.
 */
package app.pay98.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.pay98.Model.OrderModel;
import app.pay98.R;

/**
 * Order rows: the service, its number, date, amount and status; a tap hands the row's order to the
 * listener.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(OrderModel order);
    }

    /**
     * Held by reference, so changes to the caller's list reach the rows only through the adapter's
     * notify calls.
     */
    private final List<OrderModel> orders;
    private final Context context;
    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnItemClickListener listener;

    public OrderAdapter(List<OrderModel> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final OrderModel order = orders.get(position);
        holder.type.setText(order.getOrder_type());
        holder.id.setText(order.getOrder_id());
        holder.date.setText(order.getOrder_sabt());
        holder.value.setText(order.getOrder_value());
        holder.status.setText(order.getOrder_status());
        // Set again on every bind so that a recycled row hands over the order it now shows, not
        // the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView type, id, date, value, status;

        Holder(View view) {
            super(view);
            type = view.findViewById(R.id.tv_order_type);
            id = view.findViewById(R.id.tv_order_id);
            date = view.findViewById(R.id.tv_order_date);
            value = view.findViewById(R.id.tv_order_value);
            status = view.findViewById(R.id.tv_order_status);
        }
    }
}
