/*
 * Long-press handler on AddCardActivity's second group; it delegates to
 * FirstDigitLongClickListener.paste with index 1 and returns its result as the consumed flag.
 */
package app.pay98.Activity;

import android.view.View;

/**
 * Long press on the second group (Samsung only): pastes the clipboard's digits from this group on.
 */
class SecondDigitLongClickListener implements View.OnLongClickListener {

    private final AddCardActivity activity;

    SecondDigitLongClickListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return FirstDigitLongClickListener.paste(activity, 1);
    }
}
