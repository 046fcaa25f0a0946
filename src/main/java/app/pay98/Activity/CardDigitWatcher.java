/*
 * Abstract TextWatcher for one of the four card-number fields. It acts only when its field holds
 * exactly four characters. Groups 0 to 2 then move focus to the next field, and group 3 clears
 * focus and hides the keyboard.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The card number's four fields of four digits, on AddCardActivity or EditCardActivity: a full
 * group moves the cursor to the next one, and a full last group ends the number (the field lets
 * go of the focus and the keyboard closes).
 */
abstract class CardDigitWatcher implements TextWatcher {

    /**
     * Exactly one of the two screens is expected to be non-null; the one that is chooses which
     * four fields are used.
     */
    private final AddCardActivity addCardActivity;
    private final EditCardActivity editCardActivity;
    /** Which group this watcher's field holds, 0 to 3. */
    private final int group;

    CardDigitWatcher(AddCardActivity addCardActivity, EditCardActivity editCardActivity, int group) {
        this.addCardActivity = addCardActivity;
        this.editCardActivity = editCardActivity;
        this.group = group;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly 4 acts. Shorter text does nothing, and deleting back below 4
        // never moves focus back.
        if (s.length() != 4) {
            return;
        }
        // Read when a group fills: the screens find the later fields after making the watchers.
        EditText[] fields = addCardActivity != null
                ? new EditText[]{addCardActivity.firstDigit, addCardActivity.secondDigit, addCardActivity.thirdDigit, addCardActivity.fourthDigit}
                : new EditText[]{editCardActivity.firstDigitInput, editCardActivity.secondDigitInput, editCardActivity.thirdDigitInput, editCardActivity.fourthDigitInput};
        // Example: a watcher with group 1 focuses fields[2], the third field; group 3 has no next
        // field and falls through to end input.
        if (group < 3) {
            fields[group + 1].requestFocus();
            return;
        }
        Activity activity = addCardActivity != null ? addCardActivity : editCardActivity;
        // Focus leaves the last field, and that field's window token is then used to hide the
        // keyboard.
        fields[3].clearFocus();
        // The input method service is fetched from whichever screen is set; both screens are
        // Activity subtypes, which the conditional's Activity type requires.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fields[3].getWindowToken(), 0);
    }
}
