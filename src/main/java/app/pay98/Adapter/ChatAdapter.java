/*
 * Each message is drawn in one row that holds both bubbles. Binding shows one bubble and hides the
 * other according to the message's type, so a recycled row never keeps the wrong side visible. The
 * holder looks up all eight views once. Binding then picks the text, time and attachment views of
 * the shown side and fills only those. An attachment tap reads the link from the message when the
 * tap happens.
 */
package app.pay98.Adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.pay98.Entity.ChatMessage;
import app.pay98.R;

/**
 * Conversation rows: the user's entries (type 1) in one bubble, the operator's (type 2) in the
 * other, each with its time and, when it has one, the attachment's name (a tap opens its link).
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {

    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private final List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChatMessage message = messages.get(position);
        // Any type other than 1, not just 2, is drawn on the operator side. For example, type 0
        // shows the operator frame with getOperatorMessage().
        boolean user = message.getType() == 1;
        holder.userFrame.setVisibility(user ? View.VISIBLE : View.GONE);
        holder.operatorFrame.setVisibility(user ? View.GONE : View.VISIBLE);
        TextView text = user ? holder.userText : holder.operatorText;
        TextView time = user ? holder.userTime : holder.operatorTime;
        TextView file = user ? holder.userFile : holder.operatorFile;
        text.setText(user ? message.getUserMessage() : message.getOperatorMessage());
        time.setText(message.getDatetime());
        // Both branches set the visibility because rows are recycled. Without the else branch, a
        // row that once showed an attachment would keep showing its old name for a message that
        // has none.
        if (message.getAttachmentName() != null) {
            file.setVisibility(View.VISIBLE);
            file.setText(message.getAttachmentName());
            file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = message.getAttachmentLink();
                    // Only links beginning with "http" are opened, so both http and https links
                    // pass. A null link or any other scheme makes the tap do nothing.
                    if (link != null && link.startsWith("http")) {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                }
            });
        } else {
            file.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout userFrame, operatorFrame;
        final TextView userText, userTime, userFile, operatorText, operatorTime, operatorFile;

        Holder(View view) {
            super(view);
            userFrame = view.findViewById(R.id.frm_user);
            operatorFrame = view.findViewById(R.id.frm_operator);
            userText = view.findViewById(R.id.tv_user_message);
            userTime = view.findViewById(R.id.tv_user_time);
            userFile = view.findViewById(R.id.tv_user_file);
            operatorText = view.findViewById(R.id.tv_operator_message);
            operatorTime = view.findViewById(R.id.tv_operator_time);
            operatorFile = view.findViewById(R.id.tv_operator_file);
        }
    }
}
