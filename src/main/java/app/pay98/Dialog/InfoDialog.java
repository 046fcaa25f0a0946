/*
 * A thin LayoutDialog over the welcome layout with no texts set; its start button dismisses it
 * through LayoutDialog's close.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * The first-run welcome; its button closes it, and the caller's dismiss listener starts the
 * walkthrough.
 */
public class InfoDialog extends LayoutDialog {

    public InfoDialog(Context context) {
        super(context, R.layout.info_dialog, R.id.btn_info_dialog_start);
    }
}
