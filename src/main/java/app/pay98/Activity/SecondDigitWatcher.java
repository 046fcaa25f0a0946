/*
 * Binds CardDigitWatcher to index 1 for either card screen, passing null for the activity that is
 * not used.
 */
package app.pay98.Activity;

/**
 * A full second group of four digits moves the cursor to the third.
 */
class SecondDigitWatcher extends CardDigitWatcher {

    SecondDigitWatcher(AddCardActivity activity) {
        super(activity, null, 1);
    }

    SecondDigitWatcher(EditCardActivity activity) {
        super(null, activity, 1);
    }
}
