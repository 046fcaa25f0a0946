/*
 * Click handler for the photo sheet's camera row that dismisses the sheet Dialog and then calls
 * DetailActivity.openCamera.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * Camera row of DetailActivity's photo sheet: closes the sheet and takes a picture.
 */
class CameraOptionListener implements View.OnClickListener {

    private final DetailActivity activity;
    private final Dialog sheet;

    CameraOptionListener(DetailActivity activity, Dialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before openCamera, so it is already closing when the camera
        // starts.
        sheet.dismiss();
        activity.openCamera();
    }
}
