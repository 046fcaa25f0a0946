/*
 * TextWatcher that replaces its EditText's text with PriceFormatter's output after every edit,
 * detaching itself around the replacement.
 */
package app.pay98.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.pay98.Util.PriceFormatter;

/**
 * Groups the amount of MyWallet_toman's field by thousands as it is typed ("50000" -> "50,000");
 * the field is sent as shown.
 */
class AmountTextWatcher implements TextWatcher {

    private final EditText editText;

    AmountTextWatcher(MyWallet_toman activity, EditText editText) {
        this(editText);
    }

    AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String formatted = PriceFormatter.format(s.toString());
        // The text is rewritten only when the formatted form differs, so an already grouped value
        // ends the cycle.
        if (!formatted.equals(s.toString())) {
            // setText would call afterTextChanged again, so the watcher is removed first and
            // re-added after.
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            // The cursor goes to the end because the inserted separators shift positions; an edit
            // in the middle therefore also leaves the cursor at the end.
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
    }
}
