/*
 * Shows paged WordPress posts as RecyclerView cells whose layout is fixed by the TEMPLATE given to
 * the constructor. When a new paged list is submitted, DIFF_CALLBACK matches old and new posts by
 * id. onCreateViewHolder inflates the cell layout for the template. onBindViewHolder fills in the
 * title and date, and also the featured image unless the template is TEMPLATE6. A tap on a cell
 * sends the holder's current post to the listener.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.TEMPLATE;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;

public class WordPressAdapter extends PagedListAdapter<Post, WordPressAdapter.ViewHolder> {

    private final Context context;
    private final WordPressFragment.Listener listener;

    private final TEMPLATE template;
    /**
     * Two posts count as the same row when their ids are equal, so a refreshed list moves or keeps
     * rows instead of rebuilding them all.
     */
    public static final DiffUtil.ItemCallback<Post> DIFF_CALLBACK = new DiffUtil.ItemCallback<Post>() {
        @Override
        public boolean areItemsTheSame(Post oldItem, Post newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Post oldItem, Post newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };
    /**
     * One formatter per adapter, used for every cell: medium date and short time in the device's
     * default locale.
     */
    private final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.SHORT);

    public WordPressAdapter(Context context, WordPressFragment.Listener listener , TEMPLATE template) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
        this.template = template;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // TEMPLATE2 to TEMPLATE6 each get their own cell layout, for example TEMPLATE4 inflates
        // cell_template_wp4. TEMPLATE1 and any other value fall back to cell_template_wp1.
        switch (template) {
            case TEMPLATE2:
                layout = R.layout.cell_template_wp2;
                break;
            case TEMPLATE3:
                layout = R.layout.cell_template_wp3;
                break;
            case TEMPLATE4:
                layout = R.layout.cell_template_wp4;
                break;
            case TEMPLATE5:
                layout = R.layout.cell_template_wp5;
                break;
            case TEMPLATE6:
                layout = R.layout.cell_template_wp6;
                break;
            default:
                layout = R.layout.cell_template_wp1;
                break;
        }
        // The parent is passed so the XML layout params take effect, and attachToRoot is false
        // because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Post item = getItem(position);
        // The post is stored on the holder so the click handler reads whichever post is bound now,
        // even after the holder is recycled.
        holder.item = item;
        if(template != TEMPLATE.TEMPLATE6){
            // Only the first featured media entry is used. The else branch matters because a
            // recycled holder would otherwise keep the previous post's image.
            if (item.getEmbeded().getFeaturedMedia() != null && item.getEmbeded().getFeaturedMedia().length > 0) {
                // Picasso scales the image to fill the view's bounds and shows loading_error if
                // the download fails.
                Picasso.get().load(item.getEmbeded().getFeaturedMedia()[0].getSourceUrl())
                        .error(R.drawable.loading_error)
                        .fit().centerCrop().into(holder.imgFeatured);
            } else {
                holder.imgFeatured.setImageDrawable(context.getResources().getDrawable(R.drawable.noimage));
            }
        }
        // The rendered title can contain HTML entities or tags; fromHtml decodes them and toString
        // drops the styling, so "Tips &amp; Tricks" shows as "Tips & Tricks".
        holder.txtTitle.setText(Html.fromHtml(item.getTitle().getRendered()).toString());
        holder.txtDate.setText(dateTimeFormat.format(item.getDateGmt()));
        // The listener is set again on every bind, replacing the previous one. With a null
        // listener, taps do nothing.
        holder.view.setOnClickListener(view -> {
            if (listener != null) {
                listener.onWordPressItemClicked(holder.item);
            }
        });
    }

    /**
     * Looks up the cell's views by id once per inflated layout. The item field changes on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View view;
        final TextView txtTitle;
        final TextView txtDate;
        final ImageView imgFeatured;
        Post item;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtTitle = view.findViewById(R.id.txtTitle);
            txtDate = view.findViewById(R.id.txtDate);
            imgFeatured = view.findViewById(R.id.imgFeatured);
        }
    }
}
