/*
 * A thin LayoutDialog over the pause layout with no texts; its OK button dismisses it through
 * LayoutDialog's close.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * Tells that sending documents is paused for now. Back, an outside touch or its button close it.
 */
public class PauseDialog extends LayoutDialog {

    public PauseDialog(Context context) {
        super(context, R.layout.pause_dialog, R.id.btn_pause_dialog_ok);
    }
}
