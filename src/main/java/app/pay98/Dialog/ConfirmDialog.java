/*
 * Works in two steps. onCreate binds the message and the two buttons, and a yes tap sends one
 * get-level-factor request with the stored login token and the level value. The dialog stays open
 * until the request ends, and both outcomes dismiss it. On success, FactorActivity opens with the
 * invoice id and the hosting activity finishes; any other result shows a toast.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

import app.pay98.Activity.FactorActivity;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.level_factor_model;
import app.pay98.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks to confirm buying a level. Yes asks the server for the level's invoice (GetLevelFactor) and
 * opens it in FactorActivity, where it is paid like any invoice; no closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    private final String message;
    /**
     * Sent unchanged as the "level" parameter; the dialog does not check it.
     */
    private final String levelValue;

    public ConfirmDialog(Context context, String message, String levelValue) {
        super(context);
        this.message = message;
        this.levelValue = levelValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.tv_confirm_dialog_text)).setText(message);
        findViewById(R.id.btn_confirm_dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling yes first stops a second tap from sending a duplicate request while
                // the first is pending. The button is never enabled again, because every outcome
                // dismisses the dialog.
                v.setEnabled(false);
                requestLevelFactor();
            }
        });
    }

    private void requestLevelFactor() {
        final Context context = getContext();
        Map<String, String> params = new HashMap<>();
        // Reads the token stored under "LoginData". When none is stored, the literal string "null"
        // is sent.
        params.put("token", context.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null"));
        params.put("action", "get-level-factor");
        params.put("level", levelValue);
        ApiClient.getClient().create(IntroApiInterface.class).GetLevelFactor(params).enqueue(new Callback<level_factor_model>() {
            @Override
            public void onResponse(Call<level_factor_model> call, Response<level_factor_model> response) {
                // Dismissed before any branch, so the dialog closes on success and on error alike.
                dismiss();
                level_factor_model body = response.body();
                // Only a result of exactly 1 counts as success. A null body, a null result or any
                // other value falls through to the toast.
                if (body != null && body.getResult() != null && body.getResult() == 1) {
                    Intent intent = new Intent(context, FactorActivity.class);
                    intent.putExtra("FactorId", body.getData().getId());
                    context.startActivity(intent);
                    // The current screen finishes only when the dialog was created with an
                    // activity context, so the invoice screen replaces it.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else {
                    // A null body, which Retrofit gives for an HTTP error status, shows the
                    // connection message. Otherwise the server's own message is shown.
                    Toast.makeText(context, body == null ? context.getString(R.string.check_connection) : body.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<level_factor_model> call, Throwable t) {
                dismiss();
                // Network failures are logged and then reported with the same connection message
                // as a null body.
                Crashlytics.logException(t);
                Toast.makeText(context, context.getString(R.string.check_connection), Toast.LENGTH_LONG).show();
            }
        });
    }
}
