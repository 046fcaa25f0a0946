package app.pay98.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A full third group of four digits moves the cursor to the fourth.
 */
class ThirdDigitWatcher implements TextWatcher {

    private AddCardActivity addCardActivity;
    private EditCardActivity editCardActivity;

    ThirdDigitWatcher(AddCardActivity activity) {
        this.addCardActivity = activity;
    }

    ThirdDigitWatcher(EditCardActivity activity) {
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
            EditText next = addCardActivity != null ? addCardActivity.fourthDigit : editCardActivity.fourthDigitInput;
            next.requestFocus();
        }
    }
}
