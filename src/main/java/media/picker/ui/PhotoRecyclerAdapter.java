/*
 * Binds the selected slideshow items into a RecyclerView, one square thumbnail per row. Each row
 * has a remove button, a duration label for images, a video marker for other items and a border
 * for the current item. Row clicks and close-button clicks go through ActionClickListener and
 * DispatchClickListener with kind 0, which report the holder's live position to ListActionCallback
 * as a select or a remove. Drag reordering moves entries in the items list directly. The adapter
 * keeps the list it was given rather than a copy, so it and its caller share a single list.
 */
package media.picker.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.libs.selectdata.view.SquareImageView;
import com.jalvomex.photowithmusic.R;

import model.SlideItem;

import touch.ItemTouchHelperAdapter;

import viewholder.BaseViewHolder;

import actions.ListActionCallback;

import java.util.ArrayList;

public class PhotoRecyclerAdapter extends RecyclerView.Adapter<PhotoRecyclerAdapter.PhotoViewHolder> implements ItemTouchHelperAdapter<PhotoRecyclerAdapter.PhotoViewHolder> {

    public ListActionCallback listener;
    public final ArrayList<SlideItem> items;
    /**
     * A value of 1 loads thumbnails by uri; every other value loads them by file path.
     */
    public int layoutMode;
    public final Context context;

    public PhotoRecyclerAdapter(int layoutMode, ArrayList<SlideItem> files, Context context, ListActionCallback listener) {
        this.items = files;
        this.layoutMode = layoutMode;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        SlideItem item = this.items.get(position);
        // Image items hide the video marker and show the duration; non-image items do the reverse.
        if (item.isImage) {
            holder.videoButton.setVisibility(View.GONE);
        } else {
            holder.videoButton.setVisibility(View.VISIBLE);
        }

        if (item.isImage) {
            holder.durationView.setVisibility(View.VISIBLE);
        } else {
            holder.durationView.setVisibility(View.GONE);
        }

        // The duration is shown divided by 1000 with an "s" suffix. The text is set for every
        // item, even when the label is hidden.
        holder.durationView.setText(this.items.get(position).duration / 1000 + "s");
        if (this.items.get(position).isCurrent) {
            holder.rootView.setBackgroundResource(R.drawable.round_border);
        } else {
            // The background is cleared explicitly because a recycled holder may still carry the
            // border from an earlier current item.
            holder.rootView.setBackgroundColor(0);
        }

        if (layoutMode == 1) {
            Glide.with(context).load(items.get(position).uri).centerCrop().into(holder.photoView);
        } else {
            Glide.with(context).load(items.get(position).path).centerCrop().into(holder.photoView);
        }

        // Locked items hide the close container, so they cannot be removed by tapping.
        if (items.get(position).isLocked) {
            holder.closeContainer.setVisibility(View.GONE);
        } else {
            holder.closeContainer.setVisibility(View.VISIBLE);
        }

        // The listener is rebuilt on every bind. It reads the holder's position at click time, so
        // it stays valid after moves.
        holder.closeContainer.setOnClickListener(new DispatchClickListener(this, holder, 0));
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id as the row id instead of its position.
        return items.get(position).id;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(view);
        // The row click listener is set once per holder rather than per bind, which works because
        // it looks up the position only when clicked.
        view.setOnClickListener(new ActionClickListener(this, holder, 0));
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(PhotoViewHolder holder) {
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the child views once, when the holder is created.
     */
    public static class PhotoViewHolder extends BaseViewHolder {

        public SquareImageView photoView;
        public FrameLayout closeContainer;
        public RelativeLayout rootView;
        public TextView durationView;
        public ImageView videoButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (SquareImageView) itemView.findViewById(R.id.imgViewPhoto);
            closeContainer = (FrameLayout) itemView.findViewById(R.id.item_photo_close_container);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            durationView = (TextView) itemView.findViewById(R.id.viewTimemer);
            videoButton = (ImageView) itemView.findViewById(R.id.btn_video);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing first and then inserting at toPosition shifts the entries in between by one.
        // Moving from 0 to 2 in [A, B, C] gives [B, C, A].
        items.add(toPosition, items.remove(fromPosition));
    }

    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }
}
