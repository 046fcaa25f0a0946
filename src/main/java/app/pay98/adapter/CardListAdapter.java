/*
 * Binds CardModel rows into item_card views for CardListActivity. The card number is cut into four
 * four-digit slices by group. The slices are shown separated by spaces and are also sent as the
 * first to fourth extras to EditCardActivity on a tap. The list is kept as given, so changes to it
 * show only after the adapter is notified.
 */
package app.pay98.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.pay98.Activity.CardListActivity;
import app.pay98.Activity.EditCardActivity;
import app.pay98.R;
import app.pay98.model.CardModel;

/**
 * Card rows: the number in four groups, the owner, the date and the review status. A tap opens
 * EditCardActivity with the extras it reads and closes the list, as every exit of that screen does.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.Holder> {

    /**
     * The hosting activity resolves the status colours and starts and finishes the edit flow.
     */
    private final CardListActivity activity;
    private final List<CardModel> cards;

    public CardListAdapter(CardListActivity activity, List<CardModel> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CardModel card = cards.get(position);
        // A null number becomes "", so every group is "" and the row shows only three spaces.
        final String number = card.getCardNumber() == null ? "" : card.getCardNumber();
        // For example, "6037991234567890" shows as "6037 9912 3456 7890". A shorter number leaves
        // the trailing groups short or empty.
        holder.number.setText(group(number, 0) + " " + group(number, 1) + " " + group(number, 2) + " " + group(number, 3));
        holder.owner.setText(card.getCardName());
        holder.date.setText(card.getExpiry());
        holder.status.setText(card.getStatus());
        // verified cards green, rejected ones red, the rest (waiting for review) orange
        int colour = card.isVerified() ? R.color.card_verified : card.isRejected() ? R.color.card_rejected : R.color.card_waiting;
        holder.status.setTextColor(ContextCompat.getColor(activity, colour));
        // A new listener on each bind captures this row's card and number, so a recycled view
        // opens the card it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditCardActivity.class);
                // The extras carry the number already split into groups. The name and status are
                // sent as the model holds them.
                intent.putExtra("id", card.getCardId());
                intent.putExtra("first", group(number, 0));
                intent.putExtra("second", group(number, 1));
                intent.putExtra("third", group(number, 2));
                intent.putExtra("fourth", group(number, 3));
                intent.putExtra("name", card.getCardName());
                intent.putExtra("status", card.getStatus());
                activity.startActivity(intent);
                // Called right after startActivity so the slide animation applies to this switch.
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                activity.finish();
            }
        });
    }

    /** The i-th group of four digits, or what is left of it. */
    private static String group(String number, int i) {
        // Both ends are clamped to the length, so a group past the end is "" instead of an
        // exception. For "123456", i=1 gives "56" (substring(4,6)) and i=2 gives ""
        // (substring(6,6)).
        return number.substring(Math.min(4 * i, number.length()), Math.min(4 * i + 4, number.length()));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Holds the row's four text views, looked up once for each inflated view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView number, owner, date, status;

        Holder(View view) {
            super(view);
            number = view.findViewById(R.id.tv_card_number);
            owner = view.findViewById(R.id.tv_card_owner);
            date = view.findViewById(R.id.tv_card_date);
            status = view.findViewById(R.id.tv_card_status);
        }
    }
}
