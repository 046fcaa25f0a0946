/*
 * Queues the title and body into the message layout's two text views through LayoutDialog, which
 * shows them on creation and dismisses on OK.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * A message with a title and a close button. Closing it dismisses the dialog, so the caller's
 * dismiss listener decides what follows.
 */
public class MessageDialog extends LayoutDialog {

    /**
     * The title comes first here, unlike in MainMessageDialog.
     */
    public MessageDialog(Context context, String title, String body) {
        super(context, R.layout.message_dialog, R.id.btn_message_dialog_ok);
        setText(R.id.tv_message_dialog_title, title);
        setText(R.id.tv_message_dialog_body, body);
    }
}
