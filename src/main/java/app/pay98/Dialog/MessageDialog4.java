package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.pay98.R;

/**
 * A message with an OK button. The button cancels the dialog, so the caller's cancel listener
 * runs even when the dialog is set not cancelable.
 */
public class MessageDialog4 extends Dialog {

    private final String message;

    public MessageDialog4(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialog4);
        ((TextView) findViewById(R.id.tv_message_dialog4_text)).setText(message);
        findViewById(R.id.btn_message_dialog4_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
