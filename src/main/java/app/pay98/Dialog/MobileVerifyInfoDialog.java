/*
 * A thin LayoutDialog over a fixed info layout with no texts; its OK button dismisses it through
 * LayoutDialog's close.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * Tells that the mobile number's verification request was received and will be looked at. Its
 * button dismisses it.
 */
public class MobileVerifyInfoDialog extends LayoutDialog {

    public MobileVerifyInfoDialog(Context context) {
        super(context, R.layout.info_dialog4, R.id.btn_info_dialog4_ok);
    }
}
