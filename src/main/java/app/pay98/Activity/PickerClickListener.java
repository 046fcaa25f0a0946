/*
 * Click handler on FactorActivity's gateway picker that delegates to BankConfirmListener.choose,
 * so the tap and the confirm button share one selection routine.
 */
package app.pay98.Activity;

import android.view.View;

/**
 * A tap on the gateway in the middle of the picker chooses it at once, as the confirm button does
 * (the sheet stays open).
 */
class PickerClickListener implements View.OnClickListener {

    private final FactorActivity activity;

    PickerClickListener(FactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BankConfirmListener.choose(activity);
    }
}
