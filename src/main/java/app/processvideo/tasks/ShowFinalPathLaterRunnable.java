/*
 * Carries a file name into the activity's finishExport when run. It runs on whichever thread it is
 * posted to or started on.
 */
package app.processvideo.tasks;

import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class ShowFinalPathLaterRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final String fileName;

    public ShowFinalPathLaterRunnable(ProcessVideoActivity processVideoActivity, String str) {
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
