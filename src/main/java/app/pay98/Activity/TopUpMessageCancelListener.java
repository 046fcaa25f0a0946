/*
 * Clears MyWallet_toman's amountEdit when its message dialog is cancelled. Only a cancel runs
 * this, so a dismiss without a cancel leaves the amount in place.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After MyWallet_toman's server message (a refused charge) is closed, the amount field is
 * emptied for a new amount.
 */
class TopUpMessageCancelListener implements DialogInterface.OnCancelListener {

    private final MyWallet_toman activity;

    TopUpMessageCancelListener(MyWallet_toman activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.amountEdit.setText("");
    }
}
