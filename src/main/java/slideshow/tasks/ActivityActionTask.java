/*
 * A Runnable that performs one of two actions on an ImageSlideShowActivity, picked by an integer
 * type: refreshing its duration display or finishing it.
 */
package slideshow.tasks;

import android.app.Activity;

import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

public final class ActivityActionTask implements Runnable {
    public final int type;
    public final ImageSlideShowActivity activity;

    public ActivityActionTask(ImageSlideShowActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Type 0 refreshes the duration display; every other value, negatives included, finishes
        // the activity.
        switch (type) {
            case 0:
                ImageSlideShowActivity slideShowActivity = activity;
                slideShowActivity.updateDurationDisplay();
                break;
            default:
                Activity hostActivity = activity;
                hostActivity.finish();
                break;
        }
    }
}
