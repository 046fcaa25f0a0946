/*
 * Ties the fourth card-number group's digit handling to either the add or the edit screen;
 * CardDigitWatcher does all the work.
 */
package app.pay98.Activity;

/**
 * A full last group of four digits ends the number: the field lets go of the focus and the
 * keyboard closes.
 */
class FourthDigitWatcher extends CardDigitWatcher {

    /**
     * For the add screen: the edit slot stays null.
     */
    FourthDigitWatcher(AddCardActivity activity) {
        super(activity, null, 3);
    }

    /**
     * For the edit screen: the add slot stays null.
     */
    FourthDigitWatcher(EditCardActivity activity) {
        super(null, activity, 3);
    }
}
