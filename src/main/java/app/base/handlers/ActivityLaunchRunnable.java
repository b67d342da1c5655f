/*
 * A Runnable whose kind picks the step. Kind 3 refills ImageSlideShowActivity's imagePaths from
 * second, pauses, reloads the data and controls, and renders from slide 0 on a new thread. Every
 * other kind starts the Intent second from the Activity first.
 */
package app.base.handlers;

import android.app.Activity;
import android.content.Intent;

import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import slideshow.tasks.SlideRenderTask;

/**
 * UI-thread steps of the v3 screens, chosen by kind: 2 starts the intent second from the activity
 * first; 3 shows the photo slideshow again after its photo list (second) changed.
 */
public final class ActivityLaunchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public ActivityLaunchRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ImageSlideShowActivity activity = (ImageSlideShowActivity) first;
                // Cleared and refilled in place rather than replaced, so existing references to
                // imagePaths see the new list.
                activity.imagePaths.clear();
                activity.imagePaths.addAll((java.util.ArrayList<String>) second);
                activity.pauseSlideShow();
                activity.onDataReady();
                activity.updateControls();
                // Rendering starts at index 0 on a new thread of its own, off the UI thread.
                new Thread(new SlideRenderTask(activity, 0, false)).start();
                break;
            }
            // Default covers kind 2 and every other value, so first must be an Activity and second
            // an Intent.
            default: {
                Activity activity = (Activity) first;
                activity.startActivity((Intent) second);
                break;
            }
        }
    }
}
