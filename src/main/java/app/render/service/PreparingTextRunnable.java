/*
 * Updates the render screen for the preparing phase: the percentage text, the progress bar, and a
 * message with frame counts and a name derived from the current video path. It writes to
 * MainProgressCreate's static views, so it must run on the UI thread after they exist.
 */
package app.render.service;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;

import graphics.DrawingHelpers;

public final class PreparingTextRunnable implements Runnable {
    public MainProgressCreate activity;
    public float progress;

    public PreparingTextRunnable(MainProgressCreate activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        Object obj;
        int progressValue = (int) progress;

        // The float is truncated, not rounded, and padded to two digits: 7.9 becomes "  07%".
        String progressText = String.format("  %02d%%", progressValue);
        MainProgressCreate.progressText.setText(
                activity.getString(R.string.preparing2) + progressText
        );

        MainProgressCreate.progressBar.setProgress(progressValue);

        String videoPath = SlideshowState.videoPath;
        if (videoPath != null) {
            obj = DrawingHelpers.substringAfterLast(videoPath, "/", 1);
        } else {
            // Shown when no video path is set yet.
            obj = "NA";
        }

        String messageText =
                activity.getString(R.string.preparing) +
                        " (" + SlideshowState.frameCount + "/" + SlideshowState.progressValue + ") " +
                        activity.getString(R.string.preparing1) +
                        obj;

        MainProgressCreate.messageText.setText(messageText);
    }
}
