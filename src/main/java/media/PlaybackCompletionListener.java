/*
 * A single shared MediaPlayer completion callback whose handler does nothing, so reaching the end
 * of playback triggers no action.
 */
package media;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final PlaybackCompletionListener instance = new PlaybackCompletionListener();

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }
}
