/*
 * Waits off the UI thread, then posts a PlayVideoRunnable for the same activity and file to the UI
 * thread.
 */
package app.processvideo.tasks;

import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class DelayedPlayRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final String fileName;

    public DelayedPlayRunnable(ProcessVideoActivity processVideoActivity, String str) {
        this.activity = processVideoActivity;
        this.fileName = str;
    }

    @Override
    public final void run() {
        // Waits 500 ms, then opens the player on the UI thread.
        try {
            ProcessVideoActivity processVideoActivity = this.activity;
            String str = this.fileName;
            // The sleep blocks its thread, which is why OnRenderedRunnable starts this runnable on
            // a new Thread.
            Thread.sleep(500L);
            processVideoActivity.runOnUiThread(new PlayVideoRunnable(processVideoActivity, str));
        } catch (InterruptedException e) {
            // An interrupt during the wait skips playback and leaves run through an unchecked
            // throw, since run cannot declare InterruptedException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
