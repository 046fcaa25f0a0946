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
 * The review alert of the main screen: its message, which the user closes. The second argument
 * is the alert's id, which the dialog does not show.
 */
public class ActionDialog extends Dialog {

    private final String message;

    public ActionDialog(Context context, String id, String message, Activity owner) {
        super(context);
        this.message = message;
        setOwnerActivity(owner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.action_dialog);
        ((TextView) findViewById(R.id.tv_action_dialog_text)).setText(message);
        findViewById(R.id.btn_action_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
