/*
 * Picker entry that takes its fields from a MediaData once, adds a mutable pick count, and orders
 * by date added.
 */
package media;

import app.data.MediaData;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;

/**
 * A media file in the picker grid. An empty filePath marks a date header row. count is how many
 * times the file is picked. Items sort newest first.
 */
public final class MediaItem2 implements Comparable<MediaItem2> {
    public final MediaData data;
    public final long dateAdded;
    public final String filePath;
    public final String fileName;
    public final MediaKind mediaKind;
    public final long duration;
    public int count;

    /**
     * Fields are read once here; later reassignment of data's fields doesn't change this item.
     */
    public MediaItem2(MediaData data) {
        this.data = data;
        this.dateAdded = data.dateAdded;
        this.filePath = data.filePath;
        this.fileName = data.fileName;
        this.mediaKind = data.mediaKind;
        this.duration = data.duration;
    }

    @Override
    public int compareTo(MediaItem2 other) {
        // Arguments reversed, so larger dates sort first: 200 before 100. Equal dates compare as
        // 0, and Long.compare avoids overflow from subtracting.
        return Long.compare(other.dateAdded, this.dateAdded);
    }
}
