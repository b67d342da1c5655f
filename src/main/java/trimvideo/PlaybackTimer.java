/*
 * Repeating ticker that keeps trim-screen playback looping inside the trimmed range. Every 100 ms
 * it seeks back to trimStart when the position has passed trimEnd or has not yet passed trimStart,
 * then posts a DeferredAction to the UI thread. onFinish restarts it, so it never stops by itself.
 */
package trimvideo;

import android.os.CountDownTimer;

import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity;

import app.billing.DeferredAction;

import com.google.android.exoplayer2.Player;

public final class PlaybackTimer extends CountDownTimer {
    public static final int INITIAL_STATE = 0;
    public final TrimVideoActivity activity;

    @Override
    public final void onTick(long millisUntilFinished) {
        // keep playback inside the trimmed range
        long newPlayerState = (this.activity.player != null) ? this.activity.player.getCurrentPosition() : 0L;
        if(newPlayerState > this.activity.trimEnd) {
            Player player = this.activity.player;
            if(player != null) {
                player.seekTo(this.activity.trimStart);
            }
        } else if(newPlayerState <= this.activity.trimStart) {
            Player player = this.activity.player;
            if(player != null) {
                player.seekTo(this.activity.trimStart);
            }
        }

        this.activity.runOnUiThread(new DeferredAction(this.activity, 3));
    }

    @Override
    public final void onFinish() {
        this.start();
    }

    public PlaybackTimer(TrimVideoActivity activity) {
        // 120,000,000 ms is about 33 hours per cycle, ticking every 100 ms.
        super(120000000L, 100);
        this.activity = activity;
    }
}
