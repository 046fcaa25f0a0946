/*
 * Binds ticket rows, turns the server's status words into localized labels and shows a badge for
 * unseen answers. statusLabel maps the three known statuses to string resources and passes any
 * other value through unchanged, so an unknown status shows as its raw text. Taps go through the
 * optional listener, which is read when the tap happens, so a null listener makes taps do nothing.
 */
package app.pay98.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.pay98.Item.TicketItem;
import app.pay98.R;

/**
 * Ticket rows: subject, ref, status and last update; a tap hands the row's item to the listener.
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(TicketItem item);
    }

    /**
     * Held by reference. Changes to the caller's list reach the rows only through the adapter's
     * notify calls.
     */
    private final List<TicketItem> tickets;
    private OnItemClickListener listener;

    public TicketAdapter(List<TicketItem> tickets) {
        this.tickets = tickets;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TicketItem item = tickets.get(position);
        holder.subject.setText(item.getSubject());
        holder.ref.setText(item.getRef());
        // The label resources are looked up through the row view's context.
        holder.status.setText(statusLabel(holder.itemView, item.getStatus()));
        holder.lastUpdate.setText(item.getLastupdate());
        // "0" marks a ticket with an answer the user has not opened yet.
        holder.unseen.setVisibility("0".equals(item.getSeen()) ? View.VISIBLE : View.GONE);
        // Replaced on every bind so that a recycled row reports the ticket it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
            }
        });
    }

    /**
     * Matching is exact and case-sensitive, with the constant first so a null status cannot throw.
     * For example, "answered" gives the ticket_answered string, while "Answered", "open" or null
     * are returned unchanged.
     */
    private static String statusLabel(View view, String status) {
        if ("answered".equals(status)) return view.getContext().getString(R.string.ticket_answered);
        if ("pending".equals(status)) return view.getContext().getString(R.string.ticket_pending);
        if ("closed".equals(status)) return view.getContext().getString(R.string.ticket_closed);
        return status;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView subject, ref, status, lastUpdate, unseen;

        Holder(View view) {
            super(view);
            subject = view.findViewById(R.id.tv_subject);
            ref = view.findViewById(R.id.tv_ref);
            status = view.findViewById(R.id.tv_status);
            lastUpdate = view.findViewById(R.id.tv_lastupdate);
            unseen = view.findViewById(R.id.tv_unseen);
        }
    }
}
