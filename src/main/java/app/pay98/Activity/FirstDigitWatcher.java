package app.pay98.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A full first group of four digits moves the cursor to the second.
 */
class FirstDigitWatcher implements TextWatcher {

    private AddCardActivity addCardActivity;
    private EditCardActivity editCardActivity;

    FirstDigitWatcher(AddCardActivity activity) {
        this.addCardActivity = activity;
    }

    FirstDigitWatcher(EditCardActivity activity) {
        this.editCardActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 4) {
            EditText next = addCardActivity != null ? addCardActivity.secondDigit : editCardActivity.secondDigitInput;
            next.requestFocus();
        }
    }
}
