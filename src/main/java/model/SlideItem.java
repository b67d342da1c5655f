/*
 * Holds one slideshow entry: where its media comes from, how long it shows, its trim range and its
 * state flags, all public and set by whoever builds it.
 */
package model;

import android.net.Uri;

/**
 * One picked photo or clip of a slideshow. duration is in milliseconds on the photo screens and in
 * frames (seconds times SlideshowState.transitionDuration) in the v1 preview and renderer.
 */
public class SlideItem {
    public long id;
    public String name;
    public Uri uri;
    public String path;
    public String folderPath;
    public int duration;
    public boolean isImage;
    public boolean isLocked;
    public boolean isCurrent;
    public String tag;
    public long startTime;
    public long endTime;
    public String extra;

    /**
     * Leaves every field at its default, so uri and path are null, duration is 0 and isImage is
     * false until the caller sets them.
     */
    public SlideItem() {
    }

    /**
     * An album entry or a photo in it: the folder's name, the content Uri, the file path and the
     * folder path the albums are matched on. It is a photo from the image store, shown for 3000 ms
     * until the user sets its time.
     */
    public SlideItem(String name, Uri uri, String path, String folderPath) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.folderPath = folderPath;
        this.isImage = true;
        this.duration = 3000;
    }
}
