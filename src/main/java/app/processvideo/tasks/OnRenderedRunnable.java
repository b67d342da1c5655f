/*
 * Reports a finished render to the activity and, unless the activity is paused, starts the delayed
 * playback of the same file.
 */
package app.processvideo.tasks;

import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class OnRenderedRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final String fileName;

    public OnRenderedRunnable(ProcessVideoActivity processVideoActivity, String str) {
        this.activity = processVideoActivity;
        this.fileName = str;
    }

    @Override
    public final void run() {
        ProcessVideoActivity activity = this.activity;
        String fileName = this.fileName;
        activity.onVideoRendered(fileName);
        if (!activity.isPaused) {
            // A separate thread is needed because DelayedPlayRunnable sleeps before posting to the
            // UI thread.
            new Thread(new DelayedPlayRunnable(activity, fileName)).start();
        }
    }
}
