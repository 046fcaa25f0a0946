/*
 * Reuses DismissingMessageDialog unchanged, passing the note through, so it shares that layout and
 * its OK-dismiss behaviour.
 */
package app.pay98.Dialog;

import android.content.Context;

/**
 * A note (e.g. why online payment is closed now) with an OK button that dismisses it.
 */
public class GatewayNoteDialog extends DismissingMessageDialog {

    public GatewayNoteDialog(Context context, String message) {
        super(context, message);
    }
}
