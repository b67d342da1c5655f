/*
 * Pairs a library activity with a path string so both can be handed together to the library
 * category task as its category host.
 */
package app.listeners4;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity;

import library.LibraryCategoryTask;

public final class ActivityPathHolder implements LibraryCategoryTask.CategoryHost {
    public final NV_LibraryActivity activity;
    public final String path;

    public ActivityPathHolder(NV_LibraryActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

}
