/*
 * Handles the get-host reply for AuthorizeActivity: on a usable answer it replaces the activity's
 * host list and retry counters, stores the list, then starts a connection; on any other outcome it
 * only starts the connection. Both paths end in connectWithHost, so the sign-in flow continues
 * either way.
 */
package app.pay98.Activity;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import app.pay98.Model.RoutesModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of get-host: the routes become the hosts to try in order (retryCount is the index, and
 * maxRetries their number), are stored in Tbl_HostNames and the first one is tried. Without an
 * answer, connectWithHost falls back to the hosts stored before.
 */
class HostCallback implements Callback<RoutesModel> {

    private final AuthorizeActivity activity;

    HostCallback(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<RoutesModel> call, Response<RoutesModel> response) {
        RoutesModel body = response.body();
        // An HTTP error, an empty body or no data keeps whatever hosts and counters the activity
        // already holds.
        if (!response.isSuccessful() || body == null || body.getData() == null) {
            activity.connectWithHost();
            return;
        }
        List<RoutesModel.Route> routes = body.getData();
        // The list, index and count are set before saveHosts and connectWithHost run; with 3
        // routes, retryCount is 0 and maxRetries is 3.
        activity.hosts = routes;
        activity.retryCount = 0;
        activity.maxRetries = routes.size();
        activity.saveHosts(routes);
        activity.connectWithHost();
    }

    @Override
    public void onFailure(Call<RoutesModel> call, Throwable t) {
        // A network failure is logged, then handled like an unusable reply.
        Crashlytics.logException(t);
        activity.connectWithHost();
    }
}
