/*
 * A thin LayoutDialog over the rating-explanation layout with no texts; its button dismisses it.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * What the star rating means; its button closes it.
 */
public class RateDialog extends LayoutDialog {

    public RateDialog(Context context) {
        super(context, R.layout.rate_dialog, R.id.btn_rate_dialog_close);
    }
}
