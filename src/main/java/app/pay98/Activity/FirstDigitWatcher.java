/*
 * CardDigitWatcher for group index 0 that works with either card screen; the other screen's slot
 * is passed as null.
 */
package app.pay98.Activity;

/**
 * A full first group of four digits moves the cursor to the second.
 */
class FirstDigitWatcher extends CardDigitWatcher {

    FirstDigitWatcher(AddCardActivity activity) {
        super(activity, null, 0);
    }

    FirstDigitWatcher(EditCardActivity activity) {
        super(null, activity, 0);
    }
}
