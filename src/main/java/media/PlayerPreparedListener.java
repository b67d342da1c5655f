/*
 * Runs when the owning ThemeVideoRenderer's MediaPlayer is prepared: it rewinds to the start,
 * turns looping on, then pauses or starts playback depending on the renderer's paused flag.
 */
package media;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ThemeVideoRenderer owner;

    public PlayerPreparedListener(ThemeVideoRenderer themeVideoRenderer) {
        this.owner = themeVideoRenderer;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ThemeVideoRenderer themeVideoRenderer = this.owner;
        // The player field is re-read and null-checked before each call.
        MediaPlayer playerA = themeVideoRenderer.mediaPlayer;
        if (playerA != null) {
            playerA.seekTo(0);
        }
        MediaPlayer playerA2 = themeVideoRenderer.mediaPlayer;
        if (playerA2 != null) {
            playerA2.setLooping(true);
        }
        // The paused flag decides the final state, so a renderer already marked paused stays
        // paused after preparation.
        if (themeVideoRenderer.paused) {
            themeVideoRenderer.pausePlayback();
        } else {
            themeVideoRenderer.startPlayback();
        }
    }
}
