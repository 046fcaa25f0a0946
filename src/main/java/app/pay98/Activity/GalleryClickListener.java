/*
 * Click handler shared by the add-card and edit-card screens: whichever constructor built it
 * decides which screen's gallery opens.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The photo sheet's gallery row: closes the sheet and opens the gallery.
 */
class GalleryClickListener implements View.OnClickListener {

    /**
     * Exactly one of these two fields is set, by the constructor that was used; the other stays
     * null.
     */
    private AddCardActivity addCardActivity;
    private EditCardActivity editCardActivity;
    private final Dialog dialog;

    GalleryClickListener(AddCardActivity activity, Dialog dialog) {
        this.addCardActivity = activity;
        this.dialog = dialog;
    }

    GalleryClickListener(EditCardActivity activity, Dialog dialog) {
        this.editCardActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes first, so the gallery is not opened over it.
        dialog.dismiss();
        // A listener built for the edit screen has addCardActivity null, so it falls through to
        // the edit branch.
        if (addCardActivity != null) {
            addCardActivity.openGallery();
        } else {
            editCardActivity.openGallery();
        }
    }
}
