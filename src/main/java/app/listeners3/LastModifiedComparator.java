/*
 * Orders SlideItem objects by the modification time of the file at each item's path, most recently
 * modified first. One shared instance serves all callers because the comparator keeps no state.
 */
package app.listeners3;

import com.libs.selectdata.activity.PickImageForSlideshowActivity;

import model.SlideItem;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    // newest file first
    @Override
    public final int compare(Object obj, Object obj2) {
        SlideItem slideItem = (SlideItem) obj;
        SlideItem slideItem2 = (SlideItem) obj2;
        int loadState = PickImageForSlideshowActivity.LoadAlbumTask.ZERO;
        File file = new File(slideItem.path);
        File file2 = new File(slideItem2.path);
        // Example: times 2000 and 1000 give -1, so the newer item sorts first, and equal times
        // give 0. A file that does not exist reports 0 from lastModified, so it sorts after
        // existing files.
        if (file.lastModified() > file2.lastModified()) {
            return -1;
        }
        return file.lastModified() < file2.lastModified() ? 1 : 0;
    }
}
