/*
 * A LayoutDialog over the second message layout with the close hook overridden, so OK cancels the
 * dialog instead of only dismissing it.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.content.Context;

import app.pay98.R;

/**
 * A message with an OK button. The button cancels the dialog, so the caller's cancel listener
 * runs. The activity owns the dialog.
 */
public class TopUpMessageDialog extends LayoutDialog {

    public TopUpMessageDialog(Context context, Activity activity, String message) {
        super(context, R.layout.message_dialog2, R.id.btn_message_dialog2_ok);
        setText(R.id.tv_message_dialog2_text, message);
        setOwnerActivity(activity);
    }

    /** The button cancels the dialog. */
    @Override
    void close() {
        // Cancel runs the cancel listener and then dismisses, so any dismiss listener runs as
        // well.
        cancel();
    }
}
