/*
 * Keeps one lazily made list of opened activities that editors append to.
 */
package tracker;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The editor screens opened in this process, in the order they were opened.
 */
public final class ActivityTracker {
    public static ActivityTracker instance;
    public final ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        if (instance == null) {
            // Made on the first call and kept for the life of the process.
            instance = new ActivityTracker();
        }
        return instance;
    }

    public final void add(Activity activity) {
        // Appends without checking, so adding the same activity twice lists it twice.
        activities.add(activity);
    }
}
