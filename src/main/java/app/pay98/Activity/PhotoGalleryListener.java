/*
 * Handles the avatar sheet's gallery choice; unlike the camera row, it calls pickFromGallery with
 * no permission check.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * Gallery row of the avatar sheet: closes the sheet and picks a picture.
 */
class PhotoGalleryListener implements View.OnClickListener {

    private final ParentActivity activity;
    private final Dialog sheet;

    PhotoGalleryListener(ParentActivity activity, Dialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before the picker is launched.
        sheet.dismiss();
        activity.pickFromGallery();
    }
}
