package app.editor.fragments;

import app.listeners.SongListener;
import app.media.model.MusicTrack;

/**
 * Adapts MusicAdapter's SongListener to the fragment's AudioListener by passing each picked track
 * unchanged to onAudioPicked, reading the listener at call time.
 */
public final class LocalMusicSelectionForwarder implements SongListener {
    public final LocalMusicFragment fragment;

    public LocalMusicSelectionForwarder(LocalMusicFragment localMusicFragment) {
        fragment = localMusicFragment;
    }

    @Override
    public void onSongPicked(MusicTrack song) {
        fragment.listener.onAudioPicked(song);
    }
}
