/*
 * Ends AddCardActivity's first-open hint chain by writing "no" under firsttimeTargetCard in
 * firstOpenPrefs.
 */
package app.pay98.Activity;

import android.content.SharedPreferences;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Last first-open hint of AddCardActivity: a tap on it stores that the hints were seen, so they
 * do not come again. Cancelling stores nothing.
 */
class UploadTargetListener extends TapTargetView.Listener {

    private final AddCardActivity activity;

    UploadTargetListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
        SharedPreferences.Editor editor = activity.firstOpenPrefs.edit();
        editor.putString("firsttimeTargetCard", "no");
        // commit writes the flag to storage before returning, where apply would write it in the
        // background.
        editor.commit();
    }
}
