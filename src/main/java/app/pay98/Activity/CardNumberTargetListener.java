/*
 * Tap-target listener that chains AddCardActivity's hints by calling showUploadTarget after the
 * current target's default click handling.
 */
package app.pay98.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * First-open hint of AddCardActivity: a tap on the card-number hint goes on to the upload hint.
 */
class CardNumberTargetListener extends TapTargetView.Listener {

    private final AddCardActivity activity;

    CardNumberTargetListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // super first dismisses this target through the library's default handling, then the next
        // hint appears.
        super.onTargetClick(view);
        activity.showUploadTarget();
    }
}
