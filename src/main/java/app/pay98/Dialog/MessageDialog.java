package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.pay98.R;

/**
 * A message with a title and a close button. Closing it dismisses the dialog, so the caller's
 * dismiss listener decides what follows.
 */
public class MessageDialog extends Dialog {

    private final String title;
    private final String body;

    public MessageDialog(Context context, String title, String body) {
        super(context);
        this.title = title;
        this.body = body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialog);
        ((TextView) findViewById(R.id.tv_message_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message_dialog_body)).setText(body);
        Button close = findViewById(R.id.btn_message_dialog_ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
