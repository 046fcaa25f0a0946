package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.pay98.R;

/**
 * Tells that the mobile number's verification request was received and will be looked at. Its
 * button dismisses it.
 */
public class InfoDialog4 extends Dialog {

    public InfoDialog4(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_dialog4);
        findViewById(R.id.btn_info_dialog4_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
