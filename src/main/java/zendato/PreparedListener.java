/*
 * Finishes starting a texture player once its MediaPlayer reports that it is prepared. It seeks to
 * the owner's stored position, turns looping off and attaches the owner's completion listener. It
 * then either starts playback or pauses, depending on the flag given when the listener was
 * created.
 */
package zendato;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTexturePlayer owner;
    public final boolean playWhenReady;

    public PreparedListener(VideoTexturePlayer owner, boolean playWhenReady) {
        this.owner = owner;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoTexturePlayer owner = this.owner;
        boolean play = playWhenReady;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Works on the owner's current player field rather than the callback argument, and
        // null-checks it at every step because release and ChangeVideoTask set that field to null.
        MediaPlayer mediaPlayer2 = owner.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.seekTo(owner.seekPosition);
        }
        MediaPlayer mediaPlayer3 = owner.mediaPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.setLooping(false);
        }
        MediaPlayer mediaPlayer4 = owner.mediaPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.setOnCompletionListener(owner.onCompletionListener);
        }
        if (play) {
            MediaPlayer mediaPlayer5 = owner.mediaPlayer;
            // start is skipped when the player is already playing, and an exception from start is
            // swallowed, which leaves the player prepared but stopped.
            if (mediaPlayer5 != null && !mediaPlayer5.isPlaying()) {
                try {
                    mediaPlayer5.start();
                } catch (Exception e) {
                }
            }
        } else {
            owner.pause();
        }
    }
}
