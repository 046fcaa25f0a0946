/*
 * Dismiss handler for ParentActivity's message dialog that keys the follow-up step on the dialog's
 * title.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After a MainMessageDialog: the new-version message (VersionCallback.UPDATE_TITLE) goes on to the
 * storage permission, whose grant downloads the update; other messages need nothing more.
 */
class MessageDismissListener implements DialogInterface.OnDismissListener {

    private final ParentActivity activity;
    /**
     * The title is fixed when the listener is built, one listener per shown message.
     */
    private final String title;

    MessageDismissListener(ParentActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calling equals on the constant lets a null title fall through without an exception.
        if (VersionCallback.UPDATE_TITLE.equals(title)) {
            activity.requestStoragePermission();
        }
    }
}
