/*
 * Binds CardDigitWatcher to group index 2 for either the add-card or the edit-card screen, with
 * null passed for the screen not in use.
 */
package app.pay98.Activity;

/**
 * A full third group of four digits moves the cursor to the fourth.
 */
class ThirdDigitWatcher extends CardDigitWatcher {

    ThirdDigitWatcher(AddCardActivity activity) {
        super(activity, null, 2);
    }

    ThirdDigitWatcher(EditCardActivity activity) {
        super(null, activity, 2);
    }
}
