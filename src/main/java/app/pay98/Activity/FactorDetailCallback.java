/*
 * Retrofit callback that turns FactorActivity's invoice-detail response into screen state. Item
 * data lands in three containers indexed alike: descriptions, totals, and details, which holds
 * each item's custom rows. populateItems then builds the rows. Header fields, the optional tax,
 * reference and HTML content, the gateway arrays and the paid state follow. Anything thrown while
 * reading the body is logged and ends in the error dialog.
 */
package app.pay98.Activity;

import android.text.Html;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import app.pay98.Model.DetailFactorModel;
import app.pay98.Util.DecimalPriceFormatter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of get-invoice: the items into the list (descriptions, totals, details, then
 * populateItems), the header texts, the gateways into gatewayCodes/gatewayNames (left null when
 * there are none, which closes online payment), and a paid invoice's pay controls hidden.
 */
class FactorDetailCallback implements Callback<DetailFactorModel> {

    private final FactorActivity activity;

    FactorDetailCallback(FactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DetailFactorModel> call, Response<DetailFactorModel> response) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        try {
            DetailFactorModel body = response.body();
            // Any result other than 1 shows the server's message and leaves the earlier screen
            // state untouched.
            if (body.getResult() != 1) {
                activity.showWarningDialog(body.getMessage());
                return;
            }
            DetailFactorModel.Data data = body.getData();
            // A null item list counts as empty, giving n = 0 and zero-length arrays.
            List<DetailFactorModel.Item> items = data.getItems() == null ? new ArrayList<DetailFactorModel.Item>() : data.getItems();
            int n = items.size();
            // Rebuilt on every response, so index i in descriptions, totals and details always
            // refers to the same item.
            activity.descriptions = new String[n];
            activity.totals = new String[n];
            activity.details = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                DetailFactorModel.Item item = items.get(i);
                activity.descriptions[i] = item.getDescription();
                activity.totals[i] = item.getTotal();
                // Each item's custom rows become one array in details. An item with none gets a
                // zero-length array, not null.
                List<DetailFactorModel.Datum> rows = item.getCustomData() == null ? new ArrayList<DetailFactorModel.Datum>() : item.getCustomData();
                activity.details.add(rows.toArray(new DetailFactorModel.Datum[0]));
            }
            // Called only once all three containers hold n entries.
            activity.populateItems(n);

            // The price goes through DecimalPriceFormatter and gets the unit suffix; the tax below
            // uses the same form.
            activity.totalPriceText.setText(DecimalPriceFormatter.format(data.getPrice()) + " تومان");
            activity.typeText.setText(data.getService());
            activity.dateText.setText(data.getDatetime());
            activity.statusText.setText(data.getStatus());
            // A null, empty or exactly "0" tax hides the row; a value such as "1500" shows it.
            boolean taxed = data.getTax() != null && !data.getTax().isEmpty() && !data.getTax().equals("0");
            activity.taxLayout.setVisibility(taxed ? View.VISIBLE : View.GONE);
            if (taxed) activity.taxText.setText(DecimalPriceFormatter.format(data.getTax()) + " تومان");
            boolean hasRef = data.getRef() != null && !data.getRef().isEmpty();
            activity.referenceLayout.setVisibility(hasRef ? View.VISIBLE : View.GONE);
            // Set even when the row is hidden, so a null reference just clears the text.
            activity.referenceText.setText(data.getRef());
            boolean hasContent = data.getContent() != null && !data.getContent().isEmpty();
            activity.dynamicContentText.setVisibility(hasContent ? View.VISIBLE : View.GONE);
            // Content arrives as HTML and is rendered with Html.fromHtml.
            if (hasContent) activity.dynamicContentText.setText(Html.fromHtml(data.getContent()));

            List<DetailFactorModel.Gateway> gateways = data.getGateways();
            if (gateways == null || gateways.isEmpty()) {
                // Null rather than empty arrays, so code that reads them must check for null.
                activity.gatewayCodes = null;
                activity.gatewayNames = null;
            } else {
                // Codes and names stay index-aligned: gatewayNames[i] belongs to gatewayCodes[i].
                activity.gatewayCodes = new String[gateways.size()];
                activity.gatewayNames = new String[gateways.size()];
                for (int i = 0; i < gateways.size(); i++) {
                    activity.gatewayCodes[i] = gateways.get(i).getCode();
                    activity.gatewayNames[i] = gateways.get(i).getName();
                }
            }

            // Boolean.TRUE.equals treats a null paid flag as unpaid.
            boolean paid = Boolean.TRUE.equals(data.getPaid());
            activity.payDateLayout.setVisibility(paid ? View.VISIBLE : View.GONE);
            activity.payDateText.setText(data.getPayDatetime());
            // One visibility value drives the card view, the gateway layout and the pay button, so
            // all three hide or show together.
            int payControls = paid ? View.GONE : View.VISIBLE;
            activity.cardView.setVisibility(payControls);
            activity.gatewayLayout.setVisibility(payControls);
            activity.payButton.setVisibility(payControls);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            activity.showErrorDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<DetailFactorModel> call, Throwable t) {
        // A network failure closes the loading dialog, is logged and shows the error dialog;
        // earlier screen state stays.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        Crashlytics.logException(t);
        activity.showErrorDialog(activity);
    }
}
