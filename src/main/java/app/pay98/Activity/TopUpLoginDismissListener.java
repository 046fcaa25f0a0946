/*
 * Decides what follows the not-verified dialog by reading the dialog's confirmed flag when it is
 * dismissed. It must be attached to a LoginDialog, because the dialog is cast to that type.
 */
package app.pay98.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import app.pay98.Dialog.LoginDialog;

/**
 * After the not-verified dialog of MyWallet_toman: when the user chose to verify, the profile
 * screen (where the mobile number is verified) opens in place of the wallet screen; otherwise
 * the wallet screen stays.
 */
class TopUpLoginDismissListener implements DialogInterface.OnDismissListener {

    private final MyWallet_toman activity;

    TopUpLoginDismissListener(MyWallet_toman activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (((LoginDialog) dialog).isConfirmed()) {
            activity.startActivity(new Intent(activity, EditProfileActivity.class));
            // The slide animation is set right after startActivity, then finish removes the wallet
            // screen so that back does not return to it.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            activity.finish();
        }
    }
}
