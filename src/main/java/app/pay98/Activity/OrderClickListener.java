/*
 * Item click handler for the order list that starts FactorActivity for the chosen order and
 * finishes FactorListActivity.
 */
package app.pay98.Activity;

import android.content.Intent;

import app.pay98.Adapter.OrderAdapter;
import app.pay98.Model.OrderModel;

/**
 * A tapped order opens its invoice (FactorActivity with the order's id and its ticket ref, if any)
 * in place of the list.
 */
class OrderClickListener implements OrderAdapter.OnItemClickListener {

    private final FactorListActivity activity;

    OrderClickListener(FactorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(OrderModel order) {
        Intent intent = new Intent(activity, FactorActivity.class);
        // The keys "FactorId" and "ref" are the names the invoice screen reads, so they must match
        // it.
        intent.putExtra("FactorId", order.getOrder_id());
        // The ticket ref is passed as is; an order without one passes a null extra.
        intent.putExtra("ref", order.getTicketRef());
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing the list keeps back from returning to it.
        activity.finish();
    }
}
