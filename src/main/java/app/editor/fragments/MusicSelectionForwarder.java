package app.editor.fragments;

import app.listeners.SongListener;
import app.media.model.MusicTrack;

/**
 * Turns each onSongPicked from the online music list into onAudioPicked on OnlineMusicFragment's
 * current AudioListener, passing the track object as is.
 */
public final class MusicSelectionForwarder implements SongListener {
    public final OnlineMusicFragment fragment;

    public MusicSelectionForwarder(OnlineMusicFragment onlineMusicFragment) {
        fragment = onlineMusicFragment;
    }

    @Override
    public void onSongPicked(MusicTrack song) {
        fragment.listener.onAudioPicked(song);
    }
}
