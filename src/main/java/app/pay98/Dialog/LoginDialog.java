/*
 * Offers verify or close, and both buttons dismiss the dialog. Verify first records the choice in
 * a flag that the caller reads from its dismiss listener. The flag starts false, so back, an
 * outside touch or the close button all read as not confirmed.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.pay98.R;

/**
 * Tells that the mobile number must be verified before the wallet is charged online. Either
 * button closes it; the caller's dismiss listener reads isConfirmed() to go and verify.
 */
public class LoginDialog extends Dialog {

    private boolean confirmed;

    public LoginDialog(Context context, Activity activity) {
        super(context);
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_dialog);
        findViewById(R.id.btn_login_dialog_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so the dismiss listener, which dismissing
                // triggers, already sees true.
                confirmed = true;
                dismiss();
            }
        });
        findViewById(R.id.btn_login_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Whether the user chose to verify the mobile number. */
    public boolean isConfirmed() {
        return confirmed;
    }
}
