/*
 * Long-click listener for the first card-number field of AddCardActivity. Its static paste helper
 * also serves the other groups' listeners, each passing its own start index.
 */
package app.pay98.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Long press on a card-number group (set on Samsung devices only): the digits on the clipboard are
 * pasted from this group on, four to a group, so a whole copied card number fills all four.
 */
class FirstDigitLongClickListener implements View.OnLongClickListener {

    private final AddCardActivity activity;

    FirstDigitLongClickListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return paste(activity, 0);
    }

    /** Pastes the clipboard's digits into the groups from index from (0 = first group) on. */
    static boolean paste(AddCardActivity activity, int from) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard or a first item without text returns false, so the long press is not
        // consumed.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return false;
        }
        // Every non-digit is stripped, so "1234 5678-9012 3456" becomes 16 digits.
        String digits = clip.getItemAt(0).getText().toString().replaceAll("[^0-9]", "");
        EditText[] groups = {activity.firstDigit, activity.secondDigit, activity.thirdDigit, activity.fourthDigit};
        for (int i = from; i < groups.length && !digits.isEmpty(); i++) {
            // Each pass moves up to four digits into one group. From 0 with 10 digits the groups
            // get 4, 4 and 2, and the fourth is left untouched; digits past the last group are
            // dropped.
            groups[i].setText(digits.substring(0, Math.min(4, digits.length())));
            digits = digits.substring(Math.min(4, digits.length()));
        }
        // Returns true even when the digits run out early, so the press counts as handled.
        return true;
    }
}
