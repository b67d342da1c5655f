/*
 * Opens the player for the rendered file through VideoPlayActivity.launchWithAd;
 * DelayedPlayRunnable posts this runnable to the UI thread after its wait.
 */
package app.processvideo.tasks;

import com.libs.galleryvideo.VideoPlayActivity;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class PlayVideoRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final String fileName;

    public PlayVideoRunnable(ProcessVideoActivity processVideoActivity, String str) {
        this.activity = processVideoActivity;
        this.fileName = str;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        String str = this.fileName;
        // The activity and file name are passed straight through, together with three true flags.
        VideoPlayActivity.launchWithAd(processVideoActivity, str, true, true, true);
    }
}
