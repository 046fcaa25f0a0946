/*
 * Converts the get-items reply into ModelServices objects and passes them to
 * ServicesFragment.showServices. This happens only while the fragment is added and the body has
 * data. Each server item is copied field by field: image, price, tag and note. Failures are only
 * logged.
 */
package app.pay98.fragment;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import app.pay98.Model.ModelServices;
import app.pay98.Model.ServiceFragModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of get-items: each service taken into a ModelServices and listed while the services tab
 * is still shown.
 */
class ServicesCallback implements Callback<ServiceFragModel> {

    private final ServicesFragment fragment;

    ServicesCallback(ServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ServiceFragModel> call, Response<ServiceFragModel> response) {
        try {
            // A missing body or data list leaves the current rows and the empty label unchanged.
            if (fragment.isAdded() && response.body() != null && response.body().getData() != null) {
                List<ModelServices> services = new ArrayList<>();
                // The server's order is kept, so the rows appear in the same order.
                for (ServiceFragModel.Datum item : response.body().getData()) {
                    ModelServices service = new ModelServices();
                    // The image field holds what showServices later passes to Glide as a load
                    // source.
                    service.setImageResource(item.getImage());
                    service.setPrice(item.getPrice());
                    service.setTag(item.getTag());
                    service.setNote(item.getNote());
                    services.add(service);
                }
                // An empty data list still reaches showServices, which then shows the empty label.
                fragment.showServices(services);
            }
        } catch (Exception e) {
            // This also catches an exception thrown while showServices formats a row.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onFailure(Call<ServiceFragModel> call, Throwable t) {
        Crashlytics.logException(t);
    }
}
