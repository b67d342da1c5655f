/*
 * Adapter over its own mediaItems list, which its owner fills, separate from the shared selection
 * in SlideshowState.mediaItems. Each bind loads the thumbnail with Glide, sets the video badge and
 * duration, and sets the border from the shared selection. Each click writes to that shared list,
 * tells the listener and rebinds only the tapped cell, so other grids that show the same items
 * redraw their borders only on their own next bind. Every bind rewrites every view state, because
 * holders are recycled.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import app.listeners.MediaListListener;

import com.bumptech.glide.Glide;
import com.libs.selectdata.view.SquareImageView;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Grid of the device's photos (isVideo false) or videos (isVideo true) on the MediaSelectActivity
 * tabs. A tap appends the item to the shared SlideshowState.mediaItems, which the selection strip
 * shows, and tells the listener. Cells whose item is in the selection get a border.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MediaViewHolder> {
    public final Context context;
    public final boolean isVideo;
    public final boolean videoAllowed;
    public final MediaListListener listener;
    /**
     * Items shown by this grid; it starts empty, so the grid shows nothing until the owner fills
     * it and notifies.
     */
    public final ArrayList<MediaItem> mediaItems = new ArrayList<>();

    public GalleryAdapter(Context context, boolean isVideo, boolean videoAllowed, MediaListListener listener) {
        this.context = context;
        this.isVideo = isVideo;
        this.videoAllowed = videoAllowed;
        this.listener = listener;
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public SquareImageView image;
        public ImageView videoBadge;
        public TextView durationText;

        public MediaViewHolder(View view) {
            super(view);
            // The layout must have these four ids with these view types; a missing id leaves the
            // field null, and a wrong type throws here.
            root = (RelativeLayout) view.findViewById(R.id.rootView);
            image = (SquareImageView) view.findViewById(R.id.imgViewPhoto);
            videoBadge = (ImageView) view.findViewById(R.id.btn_video);
            durationText = (TextView) view.findViewById(R.id.viewTimemer);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_media, parent, false));
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, int position) {
        final MediaItem item = mediaItems.get(position);
        // Glide ties the load to context and replaces the previous request on this recycled
        // ImageView, so a reused cell does not later show an old thumbnail.
        Glide.with(context).load(item.getUri()).centerCrop().into(holder.image);
        // Both branches set both views, since a recycled holder keeps whatever visibility it was
        // last given.
        if (isVideo) {
            holder.videoBadge.setVisibility(View.VISIBLE);
            holder.durationText.setVisibility(View.VISIBLE);
            // Minutes and zero-padded seconds, e.g. 125000 ms shows "2:05".
            long ms = item.getDuration();
            // Minutes are not wrapped at 60, so 3600000 ms shows "60:00", and 3725000 ms shows
            // "62:05".
            holder.durationText.setText(TimeUnit.MILLISECONDS.toMinutes(ms) + ":"
                    + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(ms) % 60));
        } else {
            holder.videoBadge.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
        }
        // contains uses MediaItem.equals and scans the whole shared selection on every bind.
        if (SlideshowState.mediaItems.contains(item)) {
            holder.root.setBackgroundResource(R.drawable.round_border);
        } else {
            // Colour 0 is transparent, which clears a border left on a recycled holder.
            holder.root.setBackgroundColor(0);
        }
        // A new listener on each bind captures this bind's item; the position is read again at
        // click time because the row may have moved since.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds without checking contains, so tapping the same cell twice puts the item in
                // the shared list twice.
                SlideshowState.mediaItems.add(item);
                // With a null listener the selection still grows, but no one is told.
                if (listener != null) {
                    listener.onMediaItemSelected(item);
                    listener.onMediaListChanged(SlideshowState.mediaItems);
                }
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer bound, e.g. during removal; only a
                // valid position is rebound to redraw the border.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }
}
