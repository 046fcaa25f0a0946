/*
 * Both answer buttons share one click handler, which records whether yes was pressed and then
 * dismisses. The caller reads isConfirmed from its dismiss listener.
 */
package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.pay98.R;

/**
 * Asks whether to log out. Either button closes it; isConfirmed tells the caller's dismiss
 * listener which one was pressed.
 */
public class LogoutDialog extends Dialog implements View.OnClickListener {

    private boolean confirmed;

    public LogoutDialog(Context context) {
        super(context);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logout_dialog);
        findViewById(R.id.btn_logout_dialog_yes).setOnClickListener(this);
        findViewById(R.id.btn_logout_dialog_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This is recomputed on every click, so the no button sets false. Dismissing by back or an
        // outside touch never runs this handler and leaves the default false.
        confirmed = v.getId() == R.id.btn_logout_dialog_yes;
        dismiss();
    }
}
