/*
 * Click handler for DetailActivity's photo sheet that closes the sheet and then asks the activity
 * to pick an image.
 */
package app.pay98.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * Gallery row of DetailActivity's photo sheet: closes the sheet and picks a picture.
 */
class GalleryOptionListener implements View.OnClickListener {

    private final DetailActivity activity;
    private final Dialog sheet;

    GalleryOptionListener(DetailActivity activity, Dialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before picking keeps the sheet from staying open behind the picker.
        sheet.dismiss();
        activity.pickImageFromGallery();
    }
}
