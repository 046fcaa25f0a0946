/*
 * Fills the title and text views of the fifth message layout from the constructor arguments
 * through LayoutDialog, whose OK button dismisses it.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * A message under its title; its button closes it, and the caller's dismiss listener decides
 * what follows (by the title).
 */
public class MainMessageDialog extends LayoutDialog {

    /**
     * The argument order is message before title, the reverse of MessageDialog.
     */
    public MainMessageDialog(Context context, String message, String title) {
        super(context, R.layout.message_dialog5, R.id.btn_message_dialog5_ok);
        setText(R.id.tv_message_dialog5_title, title);
        setText(R.id.tv_message_dialog5_text, message);
    }
}
