/*
 * Handles the reply to sending or cancelling a video interview request on VideoCallActivity. The
 * progress dialog closes on every path. A null body and a network failure both show the
 * check_connection toast. Otherwise the server's message goes into messageText, and result 1 asks
 * for the status again through checkVideoStatus.
 */
package app.pay98.Activity;

import android.widget.Toast;

import app.pay98.Model.VideoModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives request-video-interview (a request, or the cancel of a pending one): shows the
 * server's message and, once accepted, asks for the status again so the status line and the
 * button's label follow it.
 */
class VideoRequestCallback implements Callback<VideoModel> {

    private final VideoCallActivity activity;

    VideoRequestCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        VideoModel body = response.body();
        if (body == null) {
            Toast.makeText(activity, activity.getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            return;
        }
        // The message is shown whatever the result, so a refused request still tells the user why.
        activity.messageText.setText(body.getMessage());
        // Any other result leaves the button label as it is, so the next tap sends the same kind
        // of request.
        if (body.getResult() != null && body.getResult() == 1) {
            activity.checkVideoStatus();
        }
    }

    @Override
    public void onFailure(Call<VideoModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        Toast.makeText(activity, activity.getString(R.string.check_connection), Toast.LENGTH_LONG).show();
    }
}
