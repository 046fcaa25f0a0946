/*
 * Shows a fixed error layout with a text, an optional message line and a close button. Both
 * strings are held from construction until onCreate fills the views. The button goes through
 * cancel, so the cancel listener and the dismiss listener both fire.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.pay98.R;

/**
 * A text, an optional second line (message) and a close button. The button cancels the dialog,
 * which also dismisses it, so either listener the caller sets runs. The activity, when given,
 * owns the dialog.
 */
public class ErrorDialog extends Dialog {

    private final String text;
    private final String message;

    public ErrorDialog(Context context, String text, String message, Activity activity) {
        super(context);
        this.text = text;
        this.message = message;
        // Ownership is set only for a non-null activity; otherwise the dialog has no owner
        // activity.
        if (activity != null) {
            setOwnerActivity(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        ((TextView) findViewById(R.id.tv_error_dialog_text)).setText(text);
        TextView messageView = findViewById(R.id.tv_error_dialog_message);
        // A null message leaves the message view with whatever visibility the layout gives it;
        // only a given message is made visible.
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_error_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
