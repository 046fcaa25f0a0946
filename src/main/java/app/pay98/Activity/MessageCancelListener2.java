package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After MyWallet_toman's server message (a refused charge) is closed, the amount field is
 * emptied for a new amount.
 */
class MessageCancelListener2 implements DialogInterface.OnCancelListener {

    private final MyWallet_toman activity;

    MessageCancelListener2(MyWallet_toman activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.amountEdit.setText("");
    }
}
