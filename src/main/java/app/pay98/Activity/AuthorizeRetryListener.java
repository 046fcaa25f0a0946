/*
 * Cancel listener on the authorize no-connection dialog that calls
 * AuthorizeActivity.requestAuthorize again.
 */
package app.pay98.Activity;

import android.content.DialogInterface;

/**
 * After the no-connection message of authorize, authorize is sent again.
 */
class AuthorizeRetryListener implements DialogInterface.OnCancelListener {

    private final AuthorizeActivity activity;

    AuthorizeRetryListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancel (back key, outside tap or cancel()) triggers this; a plain dismiss does
        // not.
        activity.requestAuthorize();
    }
}
