/*
 * Retrofit callback that loads FactorListActivity's orders one page at a time. Each response
 * rebuilds seven parallel arrays holding only that page and hands them to populateOrders. If later
 * pages remain, it then starts the next request in append mode. The chain stops on the last page,
 * on a refusal, or on any error.
 */
package app.pay98.Activity;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import app.pay98.Model.ListFactorModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of invoice-list: fills the activity's parallel arrays with the page's orders and hands them
 * to populateOrders (source 1 appends, 2 replaces). While the pagination says more pages follow,
 * the next one is asked for and appended.
 */
class FactorListCallback implements Callback<ListFactorModel> {

    private final FactorListActivity activity;
    /**
     * Load mode passed through to populateOrders; every page after the one first asked for uses 1.
     */
    private final int source;

    FactorListCallback(FactorListActivity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onResponse(Call<ListFactorModel> call, Response<ListFactorModel> response) {
        // The spinner and dialog stop before parsing, so they clear even when the body can't be
        // read.
        stopLoading();
        try {
            ListFactorModel body = response.body();
            if (body.getResult() != 1) {
                activity.dialogHelper.showMessage(body.getMessage(), activity);
                return;
            }
            List<ListFactorModel.Result> result = body.getData().getResult();
            int n = result.size();
            // Each array holds only this page and is replaced by the next response.
            activity.orderTypes = new String[n];
            activity.orderDates = new String[n];
            activity.orderStatuses = new String[n];
            activity.orderValues = new String[n];
            activity.orderIds = new String[n];
            activity.orderCanReview = new String[n];
            activity.ticketRefs = new String[n];
            for (int i = 0; i < n; i++) {
                ListFactorModel.Result order = result.get(i);
                activity.orderTypes[i] = order.getService();
                activity.orderDates[i] = order.getDatetime();
                activity.orderStatuses[i] = order.getStatus();
                activity.orderValues[i] = order.getValue();
                // Ids are turned into text with String.valueOf.
                activity.orderIds[i] = String.valueOf(order.getId());
                activity.orderCanReview[i] = order.getCan_review();
                activity.ticketRefs[i] = order.getTicketRef();
            }
            activity.populateOrders(n, source);
            ListFactorModel.Pagination pagination = body.getData().getPagination();
            // Missing pagination, or a page number of 1 or less, counts as the first page.
            boolean firstPage = pagination == null || pagination.getPage() == null || pagination.getPage() <= 1;
            // The empty-list note shows only when the first page has no orders; an empty later
            // page leaves it hidden.
            activity.emptyListText.setVisibility(firstPage && n == 0 ? View.VISIBLE : View.GONE);
            if (pagination != null && pagination.getPage() != null && pagination.getPagesCount() != null
                    && pagination.getPage() < pagination.getPagesCount()) {
                // Example: on page 2 of 5, page 3 is requested with mode 1 and appended; on page 5
                // of 5 nothing more is asked for.
                activity.loadOrders(pagination.getPage() + 1, 1);
            }
        } catch (Exception ex) {
            // A refused or malformed page ends the chain; pages already added stay in the list.
            Crashlytics.logException(ex);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<ListFactorModel> call, Throwable t) {
        stopLoading();
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }

    /**
     * Shared by both paths; cancel, not dismiss, so a cancel listener on the dialog also fires.
     */
    private void stopLoading() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
