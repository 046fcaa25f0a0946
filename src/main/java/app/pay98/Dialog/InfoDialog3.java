package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.pay98.R;

/**
 * A note (e.g. why online payment is closed now) with an OK button that dismisses it.
 */
public class InfoDialog3 extends Dialog {

    private final String message;

    public InfoDialog3(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_dialog3);
        ((TextView) findViewById(R.id.tv_info_dialog3_text)).setText(message);
        findViewById(R.id.btn_info_dialog3_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
