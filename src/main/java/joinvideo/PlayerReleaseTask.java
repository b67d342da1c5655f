/*
 * Releases the activity's ExoPlayer, waits 500 ms, then posts a StartProcessTask to the activity's
 * UI thread. Thread.sleep blocks whichever thread runs this task.
 */
package joinvideo;

import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class PlayerReleaseTask implements Runnable {

    public final JoinVideoActivity2 activity;

    public PlayerReleaseTask(JoinVideoActivity2 joinVideoActivity2) {
        this.activity = joinVideoActivity2;
    }

    @Override
    public final void run() {
        try {
            JoinVideoActivity2 joinVideoActivity2 = this.activity;
            SimpleExoPlayer videoPlayer = joinVideoActivity2.player;
            if (videoPlayer != null) {
                videoPlayer.release();
            }
            joinVideoActivity2.player = null;
            Thread.sleep(500);
            joinVideoActivity2.runOnUiThread(new StartProcessTask(joinVideoActivity2));
        } catch (Throwable th) {
            // The checked InterruptedException from Thread.sleep lands here and is rethrown
            // unchanged; the throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
