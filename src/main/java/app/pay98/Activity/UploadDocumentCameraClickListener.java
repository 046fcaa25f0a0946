/*
 * Handles the camera row of UploadDocumentActivity's photo sheet. The sheet is dismissed first.
 * The activity's permission check then decides between asking for permissions and one of two
 * camera launches, chosen by API level.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

/**
 * The photo sheet's camera row: closes the sheet, asks for the camera and storage permissions
 * when missing, else starts the camera. From API 24 the photo goes to a file of this app (shared
 * through the FileProvider); below, the path comes back in the result.
 */
class UploadDocumentCameraClickListener implements View.OnClickListener {

    private final UploadDocumentActivity activity;
    private final Dialog dialog;

    UploadDocumentCameraClickListener(UploadDocumentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!activity.hasCameraPermissions()) {
            // When a permission is missing, this tap only asks for it and opens no camera.
            activity.requestCameraPermissions();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.openCameraWithFile();
        } else {
            activity.openCamera();
        }
    }
}
