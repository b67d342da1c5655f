/*
 * Shows the photos and videos chosen for the slideshow, reading them straight from the shared
 * SlideshowState.mediaItems list instead of keeping its own copy. Each cell shows a thumbnail, a
 * duration label and a video badge for items whose type contains "video". Taps on the cell and on
 * its close button go to the ListActionCallback as onSelect and onRemove with the holder's current
 * position. Drag reordering through ItemTouchHelperAdapter moves entries in that same shared list.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import touch.ItemTouchHelperAdapter;
import viewholder.BaseViewHolder;
import actions.ListActionCallback;

import com.bumptech.glide.Glide;
import com.libs.selectdata.view.SquareImageView;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class PhotoAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter<PhotoAdapter.PhotoViewHolder> {
    public final Context context;
    public ListActionCallback callback;

    public static final class PhotoViewHolder extends BaseViewHolder {
        public SquareImageView image;
        public TextView durationText;
        public FrameLayout closeContainer;
        public RelativeLayout root;
        public ImageView videoBadge;

        public PhotoViewHolder(View view) {
            super(view);
            this.image = (SquareImageView) view.findViewById(R.id.imgViewPhoto);
            this.videoBadge = (ImageView) view.findViewById(R.id.btn_video);
            // Hidden by default; onBindViewHolder shows it again for video items.
            this.videoBadge.setVisibility(View.GONE);
            this.closeContainer = (FrameLayout) view.findViewById(R.id.item_photo_close_container);
            this.root = (RelativeLayout) view.findViewById(R.id.rootView);
            this.durationText = (TextView) view.findViewById(R.id.viewTimemer);
        }
    }

    @Override
    public final void onItemClear() {
    }

    @Override
    public final void onItemSelected() {
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
    }

    public PhotoAdapter(Context context, ListActionCallback listActionCallback) {
        this.context = context;
        this.callback = listActionCallback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        // The type check is a substring match, so any type string containing "video" gets the
        // badge.
        if (((MediaItem) SlideshowState.mediaItems.get(i)).getType().contains("video")) {
            photoViewHolder.videoBadge.setVisibility(View.VISIBLE);
        } else {
            photoViewHolder.videoBadge.setVisibility(View.GONE);
        }
        photoViewHolder.durationText.setVisibility(View.VISIBLE);
        // Formats milliseconds as whole minutes and the remaining seconds without padding: 125000
        // ms gives 2 minutes and 125 % 60 = 5 seconds, shown as "2:5s".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TimeUnit.MILLISECONDS.toMinutes((long) ((MediaItem) SlideshowState.mediaItems.get(i)).getDuration()));
        stringBuilder.append(":");
        stringBuilder.append(TimeUnit.MILLISECONDS.toSeconds((long) ((MediaItem) SlideshowState.mediaItems.get(i)).getDuration()) % 60);
        stringBuilder.append("s");
        photoViewHolder.durationText.setText(stringBuilder.toString());
        Glide.with(this.context).load(((MediaItem) SlideshowState.mediaItems.get(i)).getUri()).centerCrop().into(photoViewHolder.image);
        // Both listeners read the holder's adapter position when tapped, not the bound position i,
        // so they stay correct after items are moved.
        photoViewHolder.root.setOnClickListener(new PhotoPreviewClickListener(this, photoViewHolder));
        photoViewHolder.closeContainer.setVisibility(View.VISIBLE);
        photoViewHolder.closeContainer.setOnClickListener(new PhotoSelectClickListener(this, photoViewHolder));
    }

    @Override
    public final int getItemCount() {
        return SlideshowState.mediaItems.size();
    }

    /**
     * Reorders the shared list by removing the entry at i and inserting it at i2. With [A, B, C],
     * moving 0 to 2 removes A to give [B, C], then inserts at index 2 to give [B, C, A]. Only the
     * list changes here and no notify call is made; both indexes must be in range or the list
     * throws.
     */
    @Override
    public final void onItemMove(int i, int i2) {
        ArrayList arrayList = SlideshowState.mediaItems;
        arrayList.add(i2, arrayList.remove(i));
    }
}
