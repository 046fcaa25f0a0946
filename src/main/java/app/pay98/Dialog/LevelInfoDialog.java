/*
 * A thin LayoutDialog over the level-info layout with no texts; its close button dismisses it.
 */
package app.pay98.Dialog;

import android.content.Context;

import app.pay98.R;

/**
 * What the user levels (medals) mean; its button closes it.
 */
public class LevelInfoDialog extends LayoutDialog {

    public LevelInfoDialog(Context context) {
        super(context, R.layout.level_info_dialog, R.id.btn_level_info_dialog_close);
    }
}
