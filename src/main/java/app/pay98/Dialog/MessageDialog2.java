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
 * A message with an OK button. The button cancels the dialog, so the caller's cancel listener
 * runs. The activity owns the dialog.
 */
public class MessageDialog2 extends Dialog {

    private final String message;

    public MessageDialog2(Context context, Activity activity, String message) {
        super(context);
        this.message = message;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialog2);
        ((TextView) findViewById(R.id.tv_message_dialog2_text)).setText(message);
        findViewById(R.id.btn_message_dialog2_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
