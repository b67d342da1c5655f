/*
 * Shows the shared list of made videos as a two-column grid. onCreate hides the loading label,
 * sets the title and the back button, and takes SlideshowState.videoList by reference into videos.
 * It then attaches a VideoAdapter, an inner class that reads that same field for its count and its
 * rows. Each bound row shows the file name and a Glide thumbnail, and a tap starts
 * VideoPlayActivity with the video's path.
 */
package com.libs.galleryvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.libs.galleryvideo.model.VideoData;

import java.io.File;
import java.util.ArrayList;

/**
 * The videos the app made, as LocalMediaLoader left them in SlideshowState.videoList: a grid of
 * thumbnails with names; a tap plays the video.
 */
public class VideoAlbumActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ArrayList<VideoData> videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_gallery_video);
        ((TextView) findViewById(R.id.tvLoading)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titleBar)).setText(getString(R.string.editor_core_my_videos));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The field holds the same list object, not a copy, so getItemCount and onBindViewHolder
        // see later changes to it; a null list would fail at the first getItemCount.
        videos = SlideshowState.videoList;
        recyclerView = findViewById(R.id.rvVideoAlbum);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new VideoAdapter());
    }

    public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

        public final class VideoHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final TextView name;

            public VideoHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.imgVideoAlbumThumb);
                name = view.findViewById(R.id.tvVideoAlbumName);
            }
        }

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_album, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            final VideoData video = videos.get(position);
            String path = video.videoFullPath;
            // Only the last path segment is shown, e.g. "/a/studio/video_1.mp4" shows
            // "video_1.mp4"; a null path gives an empty name.
            holder.name.setText(path != null ? new File(path).getName() : "");
            // Glide.with the activity ties the load to the activity's lifecycle; centerCrop fills
            // the whole image view and crops what sticks out.
            Glide.with(VideoAlbumActivity.this).load(path).centerCrop().into(holder.thumbnail);
            // The listener is set again on every bind, so a recycled holder opens the video of its
            // current row, which the final video captures.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VideoAlbumActivity.this, VideoPlayActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, video.videoFullPath);
                    intent.putExtra("isFullscreen", "0");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
