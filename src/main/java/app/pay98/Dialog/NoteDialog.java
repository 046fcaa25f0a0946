/*
 * A dialog fragment configured by setup before it is shown; onCreateView puts the ref into the
 * layout and wires two buttons. The ticket button starts ChatActivity from the stored activity,
 * passing the ref under the extra key "ref", and then dismisses. The close button only dismisses.
 */
package app.pay98.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.pay98.Activity.ChatActivity;
import app.pay98.R;

/**
 * A note on an invoice that has a support ticket: its ref, a button that opens the conversation
 * (ChatActivity with the ref) and one that closes the note.
 */
public class NoteDialog extends DialogFragment {

    /**
     * These fields are set only by setup. If the fragment is shown without setup, the ref shows
     * empty and the ticket button has no activity to start from.
     */
    private Context context;
    private int mode;
    private Activity activity;
    private String ref;

    public void setup(Context context, int mode, Activity activity, String ref) {
        this.context = context;
        this.mode = mode;
        this.activity = activity;
        this.ref = ref;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title removal is skipped when the fragment is not hosted as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.note_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_note_dialog_ref)).setText(ref);
        view.findViewById(R.id.btn_note_dialog_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("ref", ref);
                // The intent is built on the stored context but started through the stored
                // activity, not through the fragment.
                activity.startActivity(intent);
                // Dismissing after the start means the note is no longer showing when the user
                // comes back from the chat.
                dismiss();
            }
        });
        view.findViewById(R.id.btn_note_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
