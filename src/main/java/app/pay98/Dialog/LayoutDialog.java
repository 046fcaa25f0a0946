package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows a layout of fixed text; the layout's one button dismisses it.
 */
public class LayoutDialog extends Dialog {

    private final int layout;
    private final int closeButton;

    public LayoutDialog(Context context, int layout, int closeButton) {
        super(context);
        this.layout = layout;
        this.closeButton = closeButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        findViewById(closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
