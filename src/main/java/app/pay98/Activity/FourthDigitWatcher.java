package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A full last group of four digits ends the number: the field lets go of the focus and the
 * keyboard closes.
 */
class FourthDigitWatcher implements TextWatcher {

    private AddCardActivity addCardActivity;
    private EditCardActivity editCardActivity;

    FourthDigitWatcher(AddCardActivity activity) {
        this.addCardActivity = activity;
    }

    FourthDigitWatcher(EditCardActivity activity) {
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
            Activity activity = addCardActivity != null ? addCardActivity : editCardActivity;
            EditText field = addCardActivity != null ? addCardActivity.fourthDigit : editCardActivity.fourthDigitInput;
            field.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }
}
