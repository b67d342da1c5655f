/*
 * Holds a chosen MediaItem with trim start and end, both starting at 0.
 */
package app.media.model;

import com.jalvomex.photowithmusic.v2.entity.MediaItem;

public final class MediaSelection {
    public MediaItem media;
    public int trimStart = 0;
    public int trimEnd = 0;
}
