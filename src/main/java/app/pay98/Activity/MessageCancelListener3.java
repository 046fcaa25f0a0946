package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After the no-connection message of authorize, authorize is sent again.
 */
class MessageCancelListener3 implements DialogInterface.OnCancelListener {

    private final AuthorizeActivity activity;

    MessageCancelListener3(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.requestAuthorize();
    }
}
