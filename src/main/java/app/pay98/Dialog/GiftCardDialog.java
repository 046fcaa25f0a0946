/*
 * Shows the found gift card text and links two buttons back to the hosting PayPaxRedeemActivity.
 * Redeem calls the activity's redeem with a fixed action string while this dialog stays open.
 * Close dismisses the dialog. The text is stored at construction and set on creation.
 */
package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.pay98.Activity.PayPaxRedeemActivity;
import app.pay98.R;

/**
 * The gift card the inquiry found, with a button to redeem it into the wallet and a close
 * button. The redeem's answer shows over this dialog; closing this dialog leaves the screen (the
 * caller's dismiss listener).
 */
public class GiftCardDialog extends Dialog {

    /**
     * The screen is held for the dialog's whole life so the redeem button can call back into it.
     */
    private final PayPaxRedeemActivity activity;
    private final String text;

    public GiftCardDialog(Context context, PayPaxRedeemActivity activity, String text) {
        super(context);
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_dialog2);
        ((TextView) findViewById(R.id.tv_info_dialog2_text)).setText(text);
        findViewById(R.id.btn_info_dialog2_redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it stays beneath whatever the redeem reply
                // shows until the user presses close.
                activity.redeem("paypax-giftcard-redeem");
            }
        });
        findViewById(R.id.btn_info_dialog2_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
