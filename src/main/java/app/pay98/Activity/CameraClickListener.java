/*
 * Click handler shared by AddCardActivity and EditCardActivity. The constructor used sets exactly
 * one of the two screen fields, and onClick calls the matching screen's permission check and
 * camera launch.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

/**
 * The photo sheet's camera row: closes the sheet and, with the camera and storage permissions
 * granted, starts the camera (from API 24 into a file made for it, below that as a plain capture);
 * without them asks for them, and the user taps again.
 */
class CameraClickListener implements View.OnClickListener {

    /**
     * Not final because each constructor sets only its own field and leaves the other null.
     */
    private AddCardActivity addCardActivity;
    private EditCardActivity editCardActivity;
    private final Dialog dialog;

    CameraClickListener(AddCardActivity activity, Dialog dialog) {
        this.addCardActivity = activity;
        this.dialog = dialog;
    }

    CameraClickListener(EditCardActivity activity, Dialog dialog) {
        this.editCardActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes first, before any permission prompt or camera screen opens.
        dialog.dismiss();
        if (addCardActivity != null) {
            // Permission is checked first, and when it is missing only the request is made.
            // Build.VERSION_CODES.N is API 24, from which the file-based launch is chosen.
            if (!addCardActivity.checkPermissions()) {
                addCardActivity.requestCameraPermissions();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addCardActivity.openCamera();
            } else {
                addCardActivity.openCameraIntent();
            }
        } else {
            // This branch relies on editCardActivity being set, which holds because every
            // constructor sets one of the two fields.
            if (!editCardActivity.hasCameraPermissions()) {
                editCardActivity.requestPermissions();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                editCardActivity.launchCameraWithFile();
            } else {
                editCardActivity.startCameraIntent();
            }
        }
    }
}
