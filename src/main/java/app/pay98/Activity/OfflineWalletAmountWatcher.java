/*
 * Adds nothing to AmountTextWatcher; it binds the grouping to one EditText.
 */
package app.pay98.Activity;

import android.widget.EditText;

/**
 * Groups the deposited amount of OfflineWalletActivity by thousands as it is typed
 * ("50000" -> "50,000"); the field is sent as shown.
 */
class OfflineWalletAmountWatcher extends AmountTextWatcher {

    OfflineWalletAmountWatcher(OfflineWalletActivity activity, EditText editText) {
        super(editText);
    }
}
