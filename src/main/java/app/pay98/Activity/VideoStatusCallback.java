/*
 * Applies an interview status reply to VideoCallActivity's views. The progress dialog closes on
 * every path, and a null body or a failure shows the check_connection toast. Otherwise the message
 * is shown and the status string picks one of three layouts.
 */
package app.pay98.Activity;

import android.view.View;
import android.widget.Toast;

import app.pay98.Model.VideoStatusModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives get-video-interview-status: the server's message, the status line, and the request
 * button's label, which decides what the next tap sends (send_request: a new request; otherwise
 * the pending one is cancelled). An approved interview hides the form.
 */
class VideoStatusCallback implements Callback<VideoStatusModel> {

    private final VideoCallActivity activity;

    VideoStatusCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoStatusModel> call, Response<VideoStatusModel> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        VideoStatusModel body = response.body();
        if (body == null) {
            Toast.makeText(activity, activity.getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            return;
        }
        activity.messageText.setText(body.getMessage());
        // Missing data gives a null status. Like any status other than the three below, it matches
        // no branch, so the status line and button stay as they were.
        String status = body.getData() == null ? null : body.getData().getStatus();
        // Status "yes" gives a green label with a check icon, hides the form and disables the
        // button, so no further request can be sent.
        if ("yes".equals(status)) {
            activity.statusText.setText("تایید شده");
            activity.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.checked), null);
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.appGreen));
            activity.videoFrame.setVisibility(View.GONE);
            activity.requestButton.setEnabled(false);
        } else if ("waiting".equals(status)) {
            activity.statusText.setText("منتظر بررسی");
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.appYellow));
            activity.requestButton.setText(R.string.cancel_request);
        } else if ("no".equals(status)) {
            activity.statusText.setText("");
            activity.requestButton.setText(R.string.send_request);
        }
    }

    @Override
    public void onFailure(Call<VideoStatusModel> call, Throwable t) {
        Crashlytics.logException(t);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        Toast.makeText(activity, activity.getString(R.string.check_connection), Toast.LENGTH_LONG).show();
    }
}
