/*
 * Handles a tap on a track row. If the track's file is already on disk, it sets the track's path
 * and passes the track to the owning MusicAdapter's playCallback. Otherwise it swaps the download
 * button for the waiting view and starts the adapter's DownloadTask for the stored path, giving it
 * the row's status text and waiting view.
 */
package app.adapters;

import android.view.View;

import java.io.File;

import app.media.model.MusicTrack;

public final class LocalFileClickListener implements View.OnClickListener {
    public final File file;
    public final MusicTrack item;
    public final MusicAdapter.MusicViewHolder musicViewHolder;
    public final String path;
    public final MusicAdapter owner;

    public LocalFileClickListener(MusicAdapter musicAdapter, File file, MusicTrack musicTrack, MusicAdapter.MusicViewHolder musicViewHolder, String str) {
        this.owner = musicAdapter;
        this.file = file;
        this.item = musicTrack;
        this.musicViewHolder = musicViewHolder;
        this.path = str;
    }

    @Override
    public final void onClick(View view) {
        if (this.file.exists()) {
            this.item.path = this.file.getAbsolutePath();
            this.owner.playCallback.onSongPicked(this.item);
            return;
        }
        this.musicViewHolder.downloadButton.setVisibility(View.GONE);
        this.musicViewHolder.waitingView.setVisibility(View.VISIBLE);
        this.owner.new DownloadTask(this.musicViewHolder.downloadStatusText, this.musicViewHolder.waitingView).execute(new String[]{this.path});
    }
}
