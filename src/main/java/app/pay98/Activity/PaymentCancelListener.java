/*
 * Works as a dialog's cancel listener, so only a cancel (back press, outside tap or cancel())
 * reaches loadFactorDetail, not a plain dismiss().
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * Closing the payment result dialog reloads the invoice, which now shows it paid.
 */
class PaymentCancelListener implements DialogInterface.OnCancelListener {

    private final FactorActivity activity;

    PaymentCancelListener(FactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loadFactorDetail();
    }
}
