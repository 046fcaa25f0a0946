/*
 * Click handler holding one UpgradeModel.Datum that passes its getValue() to
 * UpgradeActivity.showConfirmDialog.
 */
package app.pay98.Activity;

import android.view.View;

import app.pay98.Model.UpgradeModel;

/**
 * A level's buy button: asks to confirm buying this level (the dialog then makes its invoice).
 */
class BuyClickListener implements View.OnClickListener {

    private final UpgradeActivity activity;
    private final UpgradeModel.Datum level;

    BuyClickListener(UpgradeActivity activity, UpgradeModel.Datum level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // The level is fixed when the listener is made, so each button needs its own instance
        // carrying its own level.
        activity.showConfirmDialog(level.getValue());
    }
}
