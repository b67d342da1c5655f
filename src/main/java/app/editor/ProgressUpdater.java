/*
 * Runnable that sets the export screen's shared static render progress bar to the value captured
 * at construction.
 */
package app.editor;

import com.jalvomex.photowithmusic.v2.VideoExportActivity;

public final class ProgressUpdater implements Runnable {
    public final int progress;
    public ProgressUpdater(int p) { progress=p; }
    @Override public void run() { VideoExportActivity.renderProgressBar.setProgress(progress); }
}
