/*
 * A Runnable that only refreshes the activity's duration display, the same work ActivityActionTask
 * does for type 0.
 */
package slideshow.tasks;

import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

public final class ProgressUpdateTask implements Runnable {
    public final ImageSlideShowActivity activity;

    public ProgressUpdateTask(ImageSlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageSlideShowActivity activity = this.activity;
        activity.updateDurationDisplay();
    }
}
