/*
 * Turns a tap on a ticket row into a ChatActivity launch that carries the ticket's ref, then
 * closes the list.
 */
package app.pay98.Activity;

import android.content.Intent;

import app.pay98.Adapter.TicketAdapter;
import app.pay98.Item.TicketItem;

/**
 * Opens the tapped ticket's conversation. The list finishes, as ChatActivity goes back to a fresh
 * TicketListActivity.
 */
class TicketItemClickListener implements TicketAdapter.OnItemClickListener {

    private final TicketListActivity activity;

    TicketItemClickListener(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(TicketItem item) {
        Intent intent = new Intent(activity, ChatActivity.class);
        // The ref goes under the key "ref", and the receiving screen must read that same key.
        intent.putExtra("ref", item.getRef());
        activity.startActivity(intent);
        // Finishing here keeps an old list off the back stack, since ChatActivity opens a new one.
        activity.finish();
    }
}
