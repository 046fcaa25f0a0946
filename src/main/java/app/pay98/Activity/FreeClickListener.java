/*
 * Button handler that passes one upgrade level's conditions to UpgradeActivity's list dialog; the
 * level is fixed when the listener is built, so each level's button shows its own list.
 */
package app.pay98.Activity;

import android.view.View;

import app.pay98.Model.UpgradeModel;

/**
 * A level's free button: lists what the level asks for a free upgrade.
 */
class FreeClickListener implements View.OnClickListener {

    private final UpgradeActivity activity;
    private final UpgradeModel.Datum level;

    FreeClickListener(UpgradeActivity activity, UpgradeModel.Datum level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // The conditions go to the dialog as the level returns them, with no filtering here.
        activity.showListDialog(level.getConditions());
    }
}
