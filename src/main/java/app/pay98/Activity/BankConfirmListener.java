/*
 * Click handler that copies the gateway picker's current item into FactorActivity through the
 * static choose, then dismisses the sheet.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The gateway sheet's confirm button: the picker's gateway becomes the one paid through (its code
 * in selectedGateway, its name in the gateway field) and the sheet closes.
 */
class BankConfirmListener implements View.OnClickListener {

    private final FactorActivity activity;
    private final Dialog dialog;

    BankConfirmListener(FactorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed whether or not choose found a gateway.
        choose(activity);
        dialog.dismiss();
    }

    static void choose(FactorActivity activity) {
        String name = activity.gatewayPicker.getSelectedItem();
        // A null selection, or a name indexOfGateway does not find (index below 0), leaves
        // selectedGateway and the field as they were.
        int index = name == null ? -1 : activity.indexOfGateway(name);
        if (index >= 0) {
            // gatewayCodes is read at the name's index, so it must stay parallel to the list
            // indexOfGateway searches.
            activity.selectedGateway = activity.gatewayCodes[index];
            activity.bankNameText.setText(name);
        }
    }
}
