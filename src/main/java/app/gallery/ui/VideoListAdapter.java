/*
 * Binds a list of MediaInfo videos to RecyclerView rows. Each row shows a numbered title, opens a
 * player dialog when tapped, and offers a toolbar menu to delete or share the item. Every bind
 * builds fresh listeners: the row listener keeps the bound position, while the menu listener keeps
 * the MediaInfo itself and finds its position again when clicked. Deleting removes the entry from
 * the shared videos list, deletes its file on disk and notifies the adapter so later rows are
 * renumbered.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.media.files.AppDirs;

import com.jalvomex.photowithmusic.R;

import java.io.File;
import java.util.ArrayList;

import media.MediaInfo;

import screen.ScreenMetrics;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<MediaInfo> videos;

    /**
     * Holds the video object rather than an index, so a menu click still targets the right entry
     * after earlier rows were deleted and positions shifted.
     */
    public final class VideoMenuClickListener implements Toolbar.OnMenuItemClickListener {
        public MediaInfo video;

        public VideoMenuClickListener(final MediaInfo videoItem) {
            super();
            this.video = videoItem;
        }

        @Override
        public final boolean onMenuItemClick(MenuItem item) {
           int position = VideoListAdapter.this.videos.indexOf(this.video);
            final int itemId = item.getItemId();
            Toast toast;
            if (itemId == R.id.action_delete) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoListAdapter.this.activity, R.style.dialog);
                alertDialogBuilder.setTitle("Delete Item!");
                final String title = VideoListAdapter.this.videos.get(position).title;
                final AlertDialog.Builder setMessage = alertDialogBuilder;
                final StringBuilder sb = new StringBuilder();
                sb.append("Are you sure to delete ");
                sb.append(title);
                sb.append(" ?");
                setMessage.setMessage(sb.toString());
                alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        // Removes the entry at the index found when the menu was clicked, then
                        // deletes its path from disk.
                        AppDirs.deleteRecursively(new File(VideoListAdapter.this.videos.remove(position).path));
                        VideoListAdapter.this.notifyItemRemoved(position);
                        // Rows after the removed one move up and their numbers change, so they are
                        // rebound; with five videos and position 1 deleted, size is now 4 and the
                        // range covers 3 rows starting at 1.
                        VideoListAdapter.this.notifyItemRangeChanged(position, VideoListAdapter.this.videos.size() - position);
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", null);
                alertDialogBuilder.show();
            } else if (itemId == R.id.action_share_native) {
                final File file = new File(VideoListAdapter.this.videos.get(position).path);
                try {
                    // The content URI comes from a FileProvider whose authority is the package
                    // name plus ".provider"; any exception here or in starting the chooser is
                    // shown as a toast.
                    final Uri w = FileProvider.getUriForFile(VideoListAdapter.this.activity, VideoListAdapter.this.activity.getPackageName() + ".provider", file);
                    final Intent type = new Intent("android.intent.action.SEND").setType("video/mp4");
                    type.putExtra("android.intent.extra.STREAM", w);
                    VideoListAdapter.this.activity.startActivity(Intent.createChooser(type, "Share Video"));
                }
                catch (Exception ex) {
                    toast = Toast.makeText(VideoListAdapter.this.activity, "Error:" + ex, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            // Returns false for every item, whether or not it was handled.
            return false;
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public TextView titleView;
        public Toolbar toolbar;

        public VideoViewHolder(final View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.rootView);
            this.titleView = view.findViewById(R.id.tvTitle);
            this.toolbar = view.findViewById(R.id.list_item_video_toolbar);
        }
    }
    public VideoListAdapter(final Activity activity, final ArrayList<MediaInfo> videos) {
        this.videos = videos;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // Numbers are one-based, so position 0 shows as "1.title".
        videoViewHolder.titleView.setText(n + 1 + "." + this.videos.get(n).title);
        videoViewHolder.rootLayout.setOnClickListener(new VideoItemClickListener(this, n));
        final Toolbar toolbar = videoViewHolder.toolbar;
        final MediaInfo video = this.videos.get(n);
        final VideoMenuClickListener videoToolbar = new VideoMenuClickListener(video);
        // Clearing before inflating keeps a recycled row from collecting a second copy of the menu
        // items each time it is rebound.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_gallery_video);
        toolbar.setOnMenuItemClickListener(videoToolbar);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = this.inflater.inflate(R.layout.item_music_cutter, viewGroup, false);
        // Row height is a tenth of the screen width, e.g. 108 px on a 1080 px wide screen; width
        // -1 fills the parent.
        final int n2 = (int)(ScreenMetrics.screenWidth / 10.0f);
        inflate.setLayoutParams(new FrameLayout.LayoutParams(-1, n2));
        return new VideoViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    
}
