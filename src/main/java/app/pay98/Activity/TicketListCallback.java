/*
 * Handles the reply of a ticket-list request for TicketListActivity. loadedPages is passed
 * unchanged to showTickets, which updates activity.tickets. The counts are taken only after that
 * call, so they cover the whole shown list and not just this page. Any exception, including one
 * from a null body, is logged to Crashlytics and leaves the counters as they were.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import app.pay98.Item.TicketItem;
import app.pay98.Model.TicketListModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the loading dialog, hands the page's tickets to showTickets and counts the shown tickets
 * by status into the four counters.
 */
class TicketListCallback implements Callback<TicketListModel> {

    private final TicketListActivity activity;
    private final int loadedPages;

    TicketListCallback(TicketListActivity activity, int loadedPages) {
        this.activity = activity;
        this.loadedPages = loadedPages;
    }

    @Override
    public void onResponse(Call<TicketListModel> call, Response<TicketListModel> response) {
        try {
            if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
            // A missing body or data throws here and is caught below, so none of the counting
            // runs.
            activity.showTickets(response.body().getData().getResult(), loadedPages);
            int answered = 0, pending = 0, solved = 0;
            // Statuses other than the three known ones count only toward the total. Example:
            // statuses answered, closed and open give total 3, answered 1, pending 0 and solved 1.
            for (TicketItem item : activity.tickets) {
                if ("answered".equals(item.getStatus())) answered++;
                else if ("pending".equals(item.getStatus())) pending++;
                else if ("closed".equals(item.getStatus())) solved++;
            }
            activity.tv_ticket.setText(String.valueOf(activity.tickets.size()));
            activity.tv_Answered.setText(String.valueOf(answered));
            activity.tv_Pending.setText(String.valueOf(pending));
            activity.tv_Solved.setText(String.valueOf(solved));
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onFailure(Call<TicketListModel> call, Throwable t) {
        // The dialog is closed on failure too, so the screen is not left blocked.
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        Crashlytics.logException(t);
    }
}
