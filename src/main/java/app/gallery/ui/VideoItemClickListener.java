/*
 * When a row is tapped, looks up the video at the position fixed at bind time in the adapter's
 * current list and opens an audio player dialog on its path.
 */
package app.gallery.ui;

import android.view.View;

import app.handlers.AudioPlayerDialog;

public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        VideoListAdapter adapter = this.adapter;
        new AudioPlayerDialog(adapter.activity, adapter.videos.get(this.position).path).showDialog();
    }
}
