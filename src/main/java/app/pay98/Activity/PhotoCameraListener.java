/*
 * Routes the camera choice of ParentActivity's avatar sheet, checking the permission here so that
 * openCamera runs only after hasCameraPermission returns true.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * Camera row of the avatar sheet: closes the sheet and takes a picture, asking for the camera
 * permission first when it is missing.
 */
class PhotoCameraListener implements View.OnClickListener {

    private final ParentActivity activity;
    private final Dialog sheet;

    PhotoCameraListener(ParentActivity activity, Dialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        if (activity.hasCameraPermission()) {
            activity.openCamera();
        } else {
            // Without permission, this click only makes the request; the camera is not opened.
            activity.requestCameraPermission();
        }
    }
}
