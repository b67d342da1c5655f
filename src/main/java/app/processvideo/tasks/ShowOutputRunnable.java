/*
 * Passes the final path captured at construction to finishExport on the given activity. The body
 * matches the other export runnables, so each of them leads to the same call.
 */
package app.processvideo.tasks;

import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class ShowOutputRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final String finalPath;

    public ShowOutputRunnable(ProcessVideoActivity processVideoActivity, String str) {
        this.activity = processVideoActivity;
        this.finalPath = str;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        String str = this.finalPath;
        processVideoActivity.finishExport(str);
    }
}
