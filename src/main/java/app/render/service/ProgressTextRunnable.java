/*
 * Shows the encoding phase on the render screen: the percentage label, the progress bar made
 * visible, and a fixed message. It writes to MainProgressCreate's static views, so it runs on the
 * UI thread.
 */
package app.render.service;

import android.view.View;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;

public final class ProgressTextRunnable implements Runnable {
    public MainProgressCreate activity;
    public float progress;

    public ProgressTextRunnable(MainProgressCreate activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        int progressValue;
    
        // Encoding progress fills the range from 25% to 100%
        progressValue = (int)(progress * 75.0f / 100.0f + 25.0f);
    
        String percentText = String.format("  %02d%%", progressValue);
    
        MainProgressCreate.progressText.setText(
                activity.getString(R.string.preparing3)
                        + percentText
        );
    
        MainProgressCreate.progressBar.setProgress(progressValue);
        MainProgressCreate.progressBar.setVisibility(View.VISIBLE);
    
        MainProgressCreate.messageText.setText(
                activity.getString(R.string.preparing4)
        );
    }

    
}
