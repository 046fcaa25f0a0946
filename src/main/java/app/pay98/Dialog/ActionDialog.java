/*
 * All setup happens in the constructor through LayoutDialog. It sets the layout, the button that
 * closes the dialog, the text of tv_action_dialog_text and the owner activity passed in.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.content.Context;

import app.pay98.R;

/**
 * The review alert of the main screen: its message, which the user closes. The second argument
 * is the alert's id, which the dialog does not show.
 */
public class ActionDialog extends LayoutDialog {

    public ActionDialog(Context context, String id, String message, Activity owner) {
        super(context, R.layout.action_dialog, R.id.btn_action_dialog_ok);
        setText(R.id.tv_action_dialog_text, message);
        setOwnerActivity(owner);
    }
}
