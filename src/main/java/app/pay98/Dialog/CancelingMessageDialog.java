/*
 * Reuses LayoutDialog for the layout, button and message text, and changes only close, which here
 * cancels the dialog. ConnectionChecker shows this dialog for its short messages.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * A message with an OK button. The button cancels the dialog, so the caller's cancel listener
 * runs even when the dialog is set not cancelable.
 */
public class CancelingMessageDialog extends LayoutDialog {

    public CancelingMessageDialog(Context context, String message) {
        super(context, R.layout.message_dialog4, R.id.btn_message_dialog4_ok);
        setText(R.id.tv_message_dialog4_text, message);
    }

    /** The button cancels the dialog. */
    @Override
    void close() {
        cancel();
    }
}
