package app.pay98.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A full second group of four digits moves the cursor to the third.
 */
class SecondDigitWatcher implements TextWatcher {

    private AddCardActivity addCardActivity;
    private EditCardActivity editCardActivity;

    SecondDigitWatcher(AddCardActivity activity) {
        this.addCardActivity = activity;
    }

    SecondDigitWatcher(EditCardActivity activity) {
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
            EditText next = addCardActivity != null ? addCardActivity.thirdDigit : editCardActivity.thirdDigitInput;
            next.requestFocus();
        }
    }
}
