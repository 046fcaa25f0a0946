/*
 * Sends a long press on the third card-number field to the shared paste routine, with start index
 * 2 marking the third four-digit group.
 */
package app.pay98.Activity;

import android.view.View;

/**
 * Long press on the third group (Samsung only): pastes the clipboard's digits from this group on.
 */
class ThirdDigitLongClickListener implements View.OnLongClickListener {

    private final AddCardActivity activity;

    ThirdDigitLongClickListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press counts as handled only when paste returns true.
        return FirstDigitLongClickListener.paste(activity, 2);
    }
}
