/*
 * RecyclerView adapter that lists saved videos, drawing each row's image with Glide from the video
 * file at thumbnailPath. Tapping a row reads the video's duration and size with
 * MediaMetadataRetriever and wraps them in a MediaItem. That item becomes
 * SlideshowState.selectedMusic and is also appended to SlideshowState.mediaItems, and then a
 * dialog opens. The dialog's play and edit options, PlayNowListener and EditVideoListener, read
 * that shared list and go through an interstitial before launching an activity.
 */
package projectlist;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.io.IOException;
import java.util.ArrayList;

public final class VideoProjectAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; VideoConfirmDeleteListener removes entries from it directly.
     */
    public ArrayList<ProjectEntry> items;
    public final MainHomeApplication appContext;
    /**
     * Row height in pixels, applied to the row root on every bind.
     */
    public int columnSize;

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public RoundedImageView thumbnail;
        public TextView titleText;
        public TextView infoText;
        public View clickable;
        public ImageView deleteButton;
        public RelativeLayout root;

        public VideoViewHolder(View view) {
            super(view);
            this.view = view;
            this.thumbnail = (RoundedImageView) view.findViewById(R.id.imageView1);
            this.root = (RelativeLayout) view.findViewById(R.id.rootParent);
            this.titleText = (TextView) view.findViewById(R.id.textView1);
            this.infoText = (TextView) view.findViewById(R.id.tv_info);
            this.clickable = this.view.findViewById(R.id.clickableView);
            this.deleteButton = (ImageView) this.view.findViewById(R.id.deleteProject);
            // Video rows never show the info line: it is hidden once when the holder is made, and
            // this adapter never shows it again.
            this.infoText.setVisibility(View.GONE);
        }
    }

    public VideoProjectAdapter(MainHomeApplication context, ArrayList<ProjectEntry> list, int columnSize) {
        this.appContext = context;
        this.columnSize = columnSize;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same row layout as the project list.
        return new VideoViewHolder(LayoutInflater.from(this.appContext).inflate(R.layout.item_project_video, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ProjectEntry entry = (ProjectEntry) this.items.get(i);
        VideoViewHolder holder = (VideoViewHolder) viewHolder;

        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.columnSize);
        holder.root.setLayoutParams(rl);

        holder.itemView.setTag(viewHolder);
        holder.titleText.setText(entry.name);
        final ImageView profileImageView = holder.thumbnail;

        // Here thumbnailPath names the video file, and Glide loads the row image from that path.
        Glide.with(this.appContext).load(entry.thumbnailPath).into(profileImageView);

        // Listeners are rebuilt on every bind so that a recycled row acts on the entry it now
        // shows.
        holder.deleteButton.setOnClickListener(new VideoDeleteListener(this, entry));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A new retriever is made on each tap and read synchronously inside the click.
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                long timeInMillisec;
                int width;
                int height;
                try {
                    // A missing or unreadable file makes this throw a RuntimeException, which is
                    // caught below, so the tap ends without a dialog.
                    metadataRetriever.setDataSource(entry.thumbnailPath);

                    // metadata keys: 9 = duration, 18 = video width, 19 = video height
                    timeInMillisec = Long.parseLong(metadataRetriever.extractMetadata(9));
                    // A missing key gives null, and parsing null throws NumberFormatException,
                    // which is also caught; for example, a file with no height tag opens nothing.
                    width = Integer.valueOf(metadataRetriever.extractMetadata(18));
                    height = Integer.valueOf(metadataRetriever.extractMetadata(19));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // The retriever is released as soon as the three values are read or reading
                    // fails. A failed release is only logged.
                    try {
                        metadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The metadata width and height become the item's size, and the millisecond
                // duration is narrowed to int, which holds up to about 24.8 days.
                MediaItem localMedia = new MediaItem(null, entry.thumbnailPath, "Video", width, height);
                localMedia.setmType(11);
                localMedia.setDuration((int) timeInMillisec);
                // One object serves as both the selected music and the newest list entry, so a
                // change to one shows in the other.
                SlideshowState.selectedMusic = localMedia;
                // Each tap appends, so the list grows with repeated taps; the play option reads
                // index 0, and the edit option only checks that the list isn't empty.
                SlideshowState.mediaItems.add(localMedia);

                // The theme gives the dialog no title bar, and setCancelable lets the back button
                // close it without choosing an option.
                Dialog projectChoiceDialog = new Dialog(VideoProjectAdapter.this.appContext, android.R.style.Theme_Black_NoTitleBar);
                projectChoiceDialog.setContentView(R.layout.dialog_complate_recoder);
                projectChoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                projectChoiceDialog.setCancelable(true);

                ((TextView) projectChoiceDialog.findViewById(R.id.tvPlayVideoNow)).setOnClickListener(new PlayNowListener(VideoProjectAdapter.this, projectChoiceDialog));
                ((TextView) projectChoiceDialog.findViewById(R.id.tvEditorVideo)).setOnClickListener(new EditVideoListener(VideoProjectAdapter.this, projectChoiceDialog));

                // Both options dismiss this dialog themselves once clicked.
                projectChoiceDialog.show();
            }
        });
    }

}
