/*
 * Acts as the Retrofit callback for the notification poll. A response goes to showNew together
 * with the id held by the receiver. A failure is only logged to Crashlytics, so nothing is shown.
 * showNew is static, so it can also be called directly with any body and stored id.
 */
package app.pay98.Class;

import android.content.Context;
import android.content.Intent;

import app.pay98.Dialog.NotificationDialogActivity;
import app.pay98.Model.NotifModel;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the fetched notification in NotificationDialogActivity unless its id is the one stored in
 * "NotifData"/"ID", and stores the new id so that it is shown once.
 */
public class NotificationCallback implements Callback<NotifModel> {

    private final MyAlarmReceiver receiver;
    private final Context context;

    public NotificationCallback(MyAlarmReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResponse(Call<NotifModel> call, Response<NotifModel> response) {
        showNew(context, receiver.notificationId, response.body());
    }

    @Override
    public void onFailure(Call<NotifModel> call, Throwable t) {
        Crashlytics.logException(t);
    }

    /** Opens the notification of body when there is one and its id differs from storedId. */
    public static void showNew(Context context, int storedId, NotifModel body) {
        // A missing body, missing data or missing id all end the call without showing or storing
        // anything.
        if (body == null || body.getData() == null || body.getData().getId() == null) return;
        NotifModel.Data data = body.getData();
        // Compared as numbers after unboxing. Example: with 7 stored, a fetched id of 7 returns at
        // once, while a fetched id of 8 stores 8 and opens the dialog.
        if (data.getId() == storedId) return;
        context.getSharedPreferences("NotifData", Context.MODE_PRIVATE).edit().putInt("ID", data.getId()).apply();
        Intent intent = new Intent(context, NotificationDialogActivity.class);
        intent.putExtra("title", data.getTitle());
        intent.putExtra("description", data.getDescription());
        intent.putExtra("url", data.getUrl());
        intent.putExtra("imageUrl", data.getImageUrl());
        intent.putExtra("url2", data.getUrl2());
        // Starting an activity from a context that is not an activity needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
