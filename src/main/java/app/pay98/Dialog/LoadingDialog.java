/*
 * Shows a titleless spinner layout with no buttons and no logic of its own. Whoever starts the
 * request shows it and must dismiss it when the reply or the failure arrives.
 */
package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.pay98.R;

/**
 * A spinner shown while a request is in flight; the request's callback closes it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
    }
}
