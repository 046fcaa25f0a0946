/*
 * At creation time, builds one TextView per given line inside the layout's linear container, then
 * wires the close button to dismiss. The list is read only in onCreate, so changes made to it
 * later are not shown.
 */
package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.pay98.R;

/**
 * A list of lines (what a level asks for a free upgrade), one text each, with a close button that
 * dismisses the dialog.
 */
public class ListDialog extends Dialog {

    private final List<String> lines;

    public ListDialog(Context context, List<String> lines) {
        super(context);
        this.lines = lines;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_dialog);
        LinearLayout list = findViewById(R.id.frm_list_dialog_items);
        // A null list gives an empty dialog with only the close button.
        if (lines != null) {
            for (String line : lines) {
                TextView item = new TextView(getContext());
                // Each line gets a bullet prefix; for example, "Verify email" becomes "• Verify
                // email".
                item.setText("• " + line);
                // These values are pixels, not dp, so the gap is 8 px above and below on every
                // screen density.
                item.setPadding(0, 8, 0, 8);
                list.addView(item);
            }
        }
        findViewById(R.id.btn_list_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
