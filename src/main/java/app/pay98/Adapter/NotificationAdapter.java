/*
 * Binds notification rows and triggers paging the same way as the review list: binding the last
 * row calls the listener once per list size, tracked in askedAt. Images load through Glide into
 * the row's image view, and a row without an image hides that view. The click listener captures
 * the bound item, so each tap opens that row's own url.
 */
package app.pay98.Adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.pay98.Data.NotificationItem;
import app.pay98.R;

/**
 * Notifications: title, text and image; a tap opens the item's url when it has one. When the last
 * row is shown, the listener is asked once for more items; it is asked again only after the list
 * has grown.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    public interface LoadMoreItemsListener {
        void onLoadMore();
    }

    private final List<NotificationItem> items;
    private LoadMoreItemsListener loadMoreListener;
    /**
     * List size at the last request, or -1 so that the first last-row bind can ask. Example: with
     * 20 items, binding row 19 asks and stores 20. The next request needs the list to grow and a
     * later last row to be bound.
     */
    private int askedAt = -1;

    public NotificationAdapter(List<NotificationItem> items) {
        this.items = items;
    }

    public void setOnLoadMoreListener(LoadMoreItemsListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NotificationItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        // A null image and an empty image string are both treated as no image. Visibility is set
        // in both branches so that a recycled row does not keep the previous item's state.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(holder.image.getContext()).load(item.getImage()).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // Replaced on every bind, so a recycled row never opens the previous item's url. With a
        // null or empty url the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                }
            }
        });
        // With no listener, nothing is recorded, so setting a listener later still lets the next
        // last-row bind ask.
        if (position == items.size() - 1 && items.size() > askedAt && loadMoreListener != null) {
            askedAt = items.size();
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content;
        final ImageView image;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            content = view.findViewById(R.id.tv_content);
            image = view.findViewById(R.id.img_notification);
        }
    }
}
