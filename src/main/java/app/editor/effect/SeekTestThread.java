/*
 * Prepares playback for the chooser off the UI thread. It first loads subsetPlayable with
 * PreferencesHelper from the activity's private preferences. It then creates a MediaPlayer for the
 * audio file on the music stream and prepares it synchronously. The player is stored on the
 * chooser only after prepare succeeds, and an IOException is posted to the chooser's handler
 * inside an ActionRunnable.
 */
package app.editor.effect;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

import java.io.IOException;

import app.actions.ActionRunnable;
import handlers.PreferencesHelper;

public final class SeekTestThread extends Thread {
    public final CutterSoundChooser chooser;

    public SeekTestThread(CutterSoundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void run() {
        CutterSoundChooser chooser = this.chooser;
        chooser.subsetPlayable = PreferencesHelper.load(chooser.activity.getPreferences(Context.MODE_PRIVATE));

        System.out.println("Seek test done, creating media player.");
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(this.chooser.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            this.chooser.mediaPlayer = player;
        } catch (final IOException e) {
            this.chooser.handler.post(new ActionRunnable(this, e, 1));
        }
    }
}
