/*
 * Lists the services the server offers. onCreateView keeps the container and the empty label, then
 * loadServices sends get-items. ServicesCallback converts the reply and calls showServices, which
 * rebuilds one item_service row per service. The rows are plain views in a LinearLayout, not a
 * recycled list, so each call inflates every row.
 */
package app.pay98.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.ModelServices;
import app.pay98.R;
import app.pay98.Util.DecimalPriceFormatter;

/**
 * The main screen's services tab: the services the server offers (getItems), each with its
 * picture, name, description, price and tag.
 */
public class ServicesFragment extends Fragment {

    /**
     * The rows are added here, and each showServices call clears it first.
     */
    LinearLayout serviceList;
    /**
     * Visible only when the server returns an empty list.
     */
    TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        serviceList = (LinearLayout) view.findViewById(R.id.list_services);
        emptyText = (TextView) view.findViewById(R.id.tv_services_empty);
        loadServices();
        return view;
    }

    void loadServices() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("action", "get-items");
            IntroApiInterface msInterface = ApiClient.getClient().create(IntroApiInterface.class);
            // The call is asynchronous. Nothing changes until ServicesCallback runs, and a failed
            // request only gets logged.
            msInterface.getItems(params, "android-" + String.valueOf(130)).enqueue(new ServicesCallback(this));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    void showServices(List<ModelServices> services) {
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        serviceList.removeAllViews();
        // Set before the rows are built, so it is already correct if formatting a later row
        // throws.
        emptyText.setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
        for (ModelServices service : services) {
            // The price goes through DecimalPriceFormatter plus the currency word, so "150000"
            // shows as "150,000". A null or non-numeric price throws here. ServicesCallback logs
            // it, and the rows added so far stay.
            View row = getLayoutInflater().inflate(R.layout.item_service, serviceList, false);
            // A service without a note keeps the layout's title and description text.
            if (service.getNote() != null) {
                ((TextView) row.findViewById(R.id.tv_service_title)).setText(service.getNote().getTitle());
                ((TextView) row.findViewById(R.id.tv_service_description)).setText(service.getNote().getDescription());
            }
            ((TextView) row.findViewById(R.id.tv_service_price)).setText(DecimalPriceFormatter.format(service.getPrice()) + " تومان");
            ((TextView) row.findViewById(R.id.tv_service_tag)).setText(service.getTag());
            // Glide runs only for a non-empty image value. Otherwise the ImageView keeps the
            // layout's image.
            if (service.getImageResource() != null && !service.getImageResource().isEmpty()) {
                Glide.with(this).load(service.getImageResource()).into((ImageView) row.findViewById(R.id.img_service));
            }
            // The row is attached only after all its fields are set.
            serviceList.addView(row);
        }
    }
}
