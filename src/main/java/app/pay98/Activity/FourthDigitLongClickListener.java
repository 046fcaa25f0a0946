/*
 * Long-click listener for AddCardActivity's fourth card-number group.
 */
package app.pay98.Activity;

import android.view.View;

/**
 * Long press on the fourth group (Samsung only): pastes the clipboard's digits from this group on.
 */
class FourthDigitLongClickListener implements View.OnLongClickListener {

    private final AddCardActivity activity;

    FourthDigitLongClickListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Index 3 is the last group, so at most four digits are placed and the rest of the
        // clipboard is ignored.
        return FirstDigitLongClickListener.paste(activity, 3);
    }
}
