/*
 * Base for the simple dialogs. Subclasses pass a layout and its close button id, and queue texts
 * by view id with setText in their constructors. onCreate applies the queued texts after inflating
 * the layout. Button behaviour goes through close(), which a subclass can override to replace
 * dismiss.
 */
package app.pay98.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog that shows a layout, with the texts its maker sets into the layout's views; the
 * layout's one button closes it.
 */
public class LayoutDialog extends Dialog {

    private final int layout;
    private final int closeButton;
    /**
     * Keyed by view id, so a second setText for the same id replaces the first.
     */
    private final SparseArray<CharSequence> texts = new SparseArray<>();

    public LayoutDialog(Context context, int layout, int closeButton) {
        super(context);
        this.layout = layout;
        this.closeButton = closeButton;
    }

    /** Text for the layout's view of that id, shown once the dialog is made. */
    void setText(int view, CharSequence text) {
        texts.put(view, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // Each queued id must name a TextView in the layout, or the lookup or the cast fails.
        // Texts queued after onCreate has run are never applied.
        for (int i = 0; i < texts.size(); i++) {
            ((TextView) findViewById(texts.keyAt(i))).setText(texts.valueAt(i));
        }
        findViewById(closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through close() rather than dismiss() so that subclasses such as
                // TopUpMessageDialog can substitute cancel.
                close();
            }
        });
    }

    /** What the button does: dismiss, so the caller's dismiss listener runs. */
    void close() {
        dismiss();
    }
}
