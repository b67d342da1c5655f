/*
 * Measures the default display on each init call and stores the result in static fields that other
 * screens read; until init runs, all three fields are 0.
 */
package screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The display size in pixels, shared by the screens that size their views from it. screenHeight
 * leaves out the status bar.
 */
public final class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    public static int displayWidth;

    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // After init, displayWidth always equals screenWidth.
        screenWidth = metrics.widthPixels;
        displayWidth = metrics.widthPixels;
        // getIdentifier gives 0 when the platform has no status_bar_height, and then the full
        // height is kept.
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Example: a 1080 x 2340 pixel display with a 63 px status bar gives screenWidth 1080 and
        // screenHeight 2277.
        screenHeight = metrics.heightPixels - (statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : 0);
    }
}
