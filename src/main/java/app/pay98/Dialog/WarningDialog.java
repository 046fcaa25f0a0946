/*
 * Queues the message into the warning layout's text view through LayoutDialog, which shows it on
 * creation and dismisses on OK.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * A warning (a payment the server refused) with an OK button that dismisses it.
 */
public class WarningDialog extends LayoutDialog {

    public WarningDialog(Context context, String message) {
        super(context, R.layout.warning_dialog, R.id.btn_warning_dialog_ok);
        setText(R.id.tv_warning_dialog_text, message);
    }
}
