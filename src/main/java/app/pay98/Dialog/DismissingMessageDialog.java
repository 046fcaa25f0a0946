/*
 * Builds a one-message dialog on LayoutDialog. The constructor queues the message for the layout's
 * text view, and LayoutDialog shows it on creation and wires OK to dismiss.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * A message with an OK button that dismisses the dialog, so the caller's dismiss listener runs.
 */
public class DismissingMessageDialog extends LayoutDialog {

    public DismissingMessageDialog(Context context, String message) {
        super(context, R.layout.message_dialog3, R.id.btn_message_dialog3_ok);
        setText(R.id.tv_message_dialog3_text, message);
    }
}
