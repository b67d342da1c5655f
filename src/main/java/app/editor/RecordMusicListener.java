/*
 * Sets a picked track as background music for recording. The track's path is wrapped in a
 * MusicInfo and handed to the recorder, and then the activity applies it.
 */
package app.editor;

import com.trinity.core.MusicInfo;
import app.listeners.AudioListener;
import app.media.model.MusicTrack;
import com.jalvomex.photowithmusic.v2.RecordActivity;

public final class RecordMusicListener implements AudioListener {
    public final RecordActivity activity;

    @Override
    public final void onAudioPicked(MusicTrack track) {
        RecordActivity activity = this.activity;
        String filePath = track.path;

        MusicInfo musicInfo = new MusicInfo(filePath);
        activity.recorder.setBackgroundMusic(musicInfo);
        // applyBackgroundMusic runs after setBackgroundMusic, so the recorder already holds the
        // new track.
        activity.applyBackgroundMusic();
    }

    public RecordMusicListener(RecordActivity activity) {
        this.activity = activity;
    }
}
