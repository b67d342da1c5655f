/*
 * Runnable that sets the downloading progress bar inside the given view from a fraction. It
 * changes a view, so it has to run on the UI thread.
 */
package app.base.handlers;

import android.view.View;
import android.widget.ProgressBar;

import app.callbacks.ViewIds;

import kotlin.math.MathKt;

public final class ProgressUpdateTask implements Runnable {

    public final View view;
    public final float progress;

    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.downloadingProgressBar);
        // A view that does not contain the bar is left as it is.
        if (progressBar != null) {
            // Progress is a fraction: 0.456 times 100 is 45.6, which rounds to 46.
            progressBar.setProgress(MathKt.roundToInt(progress * 100.0f));
        }
    }

    public ProgressUpdateTask(View view, float progress) {
        this.view = view;
        this.progress = progress;
    }
}
