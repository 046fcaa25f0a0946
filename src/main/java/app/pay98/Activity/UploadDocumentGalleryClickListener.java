/*
 * Handles the gallery row of UploadDocumentActivity's photo sheet. The sheet is dismissed before
 * the activity's openGallery runs, and no permission is checked here.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The photo sheet's gallery row: closes the sheet and opens the image picker.
 */
class UploadDocumentGalleryClickListener implements View.OnClickListener {

    private final UploadDocumentActivity activity;
    private final Dialog dialog;

    UploadDocumentGalleryClickListener(UploadDocumentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.openGallery();
    }
}
