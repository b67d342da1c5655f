/*
 * Starts a preview of a track when its play area is tapped, using the static player shared through
 * MusicMixChooser. It marks the row as playing, shows the holder's spinner and replaces the shared
 * player with a new one. It then loads the local file when it exists, or the original URL
 * otherwise.
 */
package app.adapters;

import android.media.MediaPlayer;
import android.view.View;

import com.jalvomex.photowithmusic.v2.editor.MusicMixChooser;

import java.io.File;
import java.io.IOException;

public final class MusicPreviewClickListener implements View.OnClickListener {
    public final File file;
    public final MusicAdapter owner;
    public final int position;
    public final MusicAdapter.MusicViewHolder holder;
    public final String path;

    @Override
    public final void onClick(View v) {
        owner.playingPosition = this.position;
        holder.progressBar.setVisibility(View.VISIBLE);

        try {
            MediaPlayer player = MusicMixChooser.mediaPlayer;
            boolean isPlaying;
            if (player != null) {
                isPlaying = player.isPlaying();
            } else {
                isPlaying = false;
            }

            // the shared player is always dropped and a fresh one is created
            if (isPlaying) {
                MusicMixChooser.mediaPlayer.stop();
                MusicMixChooser.mediaPlayer = null;
            } else {
                MusicMixChooser.mediaPlayer = null;
            }

            if (MusicMixChooser.mediaPlayer == null) {

                MusicMixChooser.mediaPlayer = new MediaPlayer();
            }

            String path = (this.path);
            if (this.file.exists()) {
                path = (this.file.getAbsolutePath());
            }

            MusicMixChooser.mediaPlayer.setDataSource(path);
            // prepare() runs synchronously, so a remote URL blocks the calling thread until the
            // player is ready.
            MusicMixChooser.mediaPlayer.prepare();
            MusicMixChooser.mediaPlayer.setLooping(false);
            // The prepared callback starts playback, hides the spinner and refreshes the adapter
            // so the highlight and pause icon move to this row.
            MusicMixChooser.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer it) {
                    it.start();
                    holder.progressBar.setVisibility(View.GONE);
                    owner.notifyDataSetChanged();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public MusicPreviewClickListener(MusicAdapter owner, int position, MusicAdapter.MusicViewHolder holder, String path, File file) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.path = path;
        this.file = file;
    }
}
