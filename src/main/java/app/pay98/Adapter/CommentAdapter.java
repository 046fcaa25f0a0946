/*
 * Binds review rows and also triggers paging. Binding the last row calls the listener, and askedAt
 * records the list size at that call. Binding the same last row again, for example when scrolling
 * back and forth, does not repeat the request. A new request fires only after the list handed in
 * has grown past the recorded size.
 */
package app.pay98.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import app.pay98.Entity.Comment;
import app.pay98.R;

/**
 * Customer reviews. When the last row is shown, the listener is asked once for the next page;
 * it is asked again only after that page has grown the list.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Context context;
    private final List<Comment> comments;
    private OnLoadMoreListener listener;
    /**
     * Starts at -1 so that the first time the last row is shown always qualifies. Example: with 10
     * comments, binding row 9 sets askedAt to 10, and binding row 9 again does nothing. After a
     * page brings the list to 20, binding row 19 asks again.
     */
    private int askedAt = -1;

    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Comment comment = comments.get(position);
        holder.title.setText(comment.getTitle());
        holder.author.setText(comment.getAuthor());
        holder.date.setText(comment.getDate());
        holder.body.setText(comment.getBody());
        holder.rating.setRating(comment.getRating());
        // When no listener is set, nothing is recorded, so the first last-row bind after
        // setListener can still ask. If a page adds nothing, the size stays equal to askedAt and
        // no further request is made.
        if (position == comments.size() - 1 && comments.size() > askedAt && listener != null) {
            askedAt = comments.size();
            listener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, author, date, body;
        final RatingBar rating;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            author = view.findViewById(R.id.tv_author);
            date = view.findViewById(R.id.tv_date);
            body = view.findViewById(R.id.tv_body);
            rating = view.findViewById(R.id.rating);
        }
    }
}
