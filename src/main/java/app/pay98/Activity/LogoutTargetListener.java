/*
 * Handles the tap on the walkthrough's last target: the first-run flag is stored as "no" and the
 * drawer is closed.
 */
package app.pay98.Activity;

import android.content.Context;
import android.view.Gravity;

import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * Last step of the first-run walkthrough: marks it done ("FirstOpen"/"firsttimeTarget" = "no"),
 * so it is not shown again and back closes the drawer, then closes the drawer.
 */
class LogoutTargetListener extends TapTargetView.Listener {

    private final ParentActivity activity;

    LogoutTargetListener(ParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        // The library's default handling of the tap is kept before the extra steps.
        super.onTargetClick(view);
        // commit stores the flag synchronously, before the drawer closes.
        activity.getSharedPreferences("FirstOpen", Context.MODE_PRIVATE).edit().putString("firsttimeTarget", "no").commit();
        // The drawer opens from the end edge, so it is closed with Gravity.END.
        activity.drawer.closeDrawer(Gravity.END);
    }
}
