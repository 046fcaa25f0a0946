package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.pay98.R;

/**
 * A message under its title; its button closes it, and the caller's dismiss listener decides
 * what follows (by the title).
 */
public class MessageDialog5 extends Dialog {

    private final String message;
    private final String title;

    public MessageDialog5(Context context, String message, String title) {
        super(context);
        this.message = message;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialog5);
        ((TextView) findViewById(R.id.tv_message_dialog5_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message_dialog5_text)).setText(message);
        findViewById(R.id.btn_message_dialog5_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
