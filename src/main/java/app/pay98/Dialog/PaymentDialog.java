/*
 * Two buttons share one click handler. It closes the dialog and replaces the hosting activity with
 * the chosen charging screen, using a slide transition. The dialog keeps the activity it was built
 * on so it can start the new screen and finish the old one.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.pay98.Activity.MyWallet_toman;
import app.pay98.Activity.OfflineWalletActivity;
import app.pay98.R;

/**
 * Charging the wallet from the balance on the main screen: online (MyWallet_toman) or with a bank
 * receipt (OfflineWalletActivity), each in place of the main screen.
 */
public class PaymentDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;

    public PaymentDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_dialog);
        findViewById(R.id.btn_payment_dialog_online).setOnClickListener(this);
        findViewById(R.id.btn_payment_dialog_offline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so its window is not left attached
        // to a finishing activity.
        dismiss();
        // Any id other than the online button picks OfflineWalletActivity; only the two buttons
        // use this handler.
        Class<?> screen = v.getId() == R.id.btn_payment_dialog_online ? MyWallet_toman.class : OfflineWalletActivity.class;
        activity.startActivity(new Intent(activity, screen));
        // This must come right after startActivity to apply to that transition.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Finishing takes the main screen off the back stack, so pressing back on the charging
        // screen does not return to it.
        activity.finish();
    }
}
