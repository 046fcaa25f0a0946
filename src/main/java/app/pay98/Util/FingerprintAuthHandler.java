/*
 * Runs fingerprint authentication on API 23 and later and reacts to its callbacks. startAuth
 * registers this object with FingerprintManager. Errors, hints and unrecognised fingers replace
 * the text of the given TextView. Success starts ParentActivity and finishes the calling screen.
 * The context must be the Activity that hosts the TextView, because the success path casts it.
 */
package app.pay98.Util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import app.pay98.Activity.ParentActivity;

/**
 * Listens for the fingerprint on the PIN screen: a recognised finger opens the main screen as the
 * right PIN does; errors and hints are written into the screen's error text.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

    private final Context context;
    private final TextView errorText;

    public FingerprintAuthHandler(Context context, TextView errorText) {
        this.context = context;
        this.errorText = errorText;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Without the USE_FINGERPRINT grant nothing is started, so no callback ever arrives and
        // the text stays as it was.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, new CancellationSignal(), 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // An error ends this authentication, so no further callbacks follow for it. The system's
        // own wording is shown.
        errorText.setText(errString);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        // Help messages are recoverable hints, and scanning continues after them.
        errorText.setText(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger was read but not recognised. A fixed message replaces any earlier text.
        errorText.setText("اثر انگشت شناسایی نشد.");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // This throws ClassCastException if the handler was built with a context that is not an
        // Activity.
        Activity activity = (Activity) context;
        activity.startActivity(new Intent(context, ParentActivity.class));
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing removes the PIN screen, so back from the main screen does not return to it.
        activity.finish();
    }
}
