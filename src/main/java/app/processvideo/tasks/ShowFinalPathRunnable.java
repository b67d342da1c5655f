/*
 * Calls finishExport on the activity with the stored file name and does nothing else, so any
 * threading finishExport needs is left to whoever posts this runnable.
 */
package app.processvideo.tasks;

import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class ShowFinalPathRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final String fileName;

    public ShowFinalPathRunnable(ProcessVideoActivity processVideoActivity, String str) {
        this.activity = processVideoActivity;
        this.fileName = str;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        String str = this.fileName;
        processVideoActivity.finishExport(str);
    }
}
