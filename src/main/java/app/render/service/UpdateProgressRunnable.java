/*
 * Carries a progress value from the statistics callback to the render screen by running a
 * ProgressTextRunnable on that activity's UI thread. This happens only if a screen is registered
 * and its progress bar has been created.
 */
package app.render.service;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;

import callbacks.ActivityCallback;

public final class UpdateProgressRunnable implements Runnable {
    public final float progress;

    @Override
    public final void run() {
        final ActivityCallback mainCallback = SlideshowState.mainCallback;
        if (mainCallback != null) {
            final float progress = this.progress;
            final MainProgressCreate mainProgressCreate = (MainProgressCreate)mainCallback;
            // Without a progress bar the update is dropped.
            if (MainProgressCreate.progressBar != null) {
                mainProgressCreate.runOnUiThread(new ProgressTextRunnable(mainProgressCreate, progress));
            }
        }
    }

    public UpdateProgressRunnable(final float progress) {
        this.progress = progress;
    }
}
