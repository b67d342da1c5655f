/*
 * Mutable record of one saved project: its name, two paths, its clip list and creation text, all
 * filled in by whoever lists the projects.
 */
package projectlist;

import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.util.ArrayList;

public final class ProjectEntry {
    public String name;
    public String path;
    public String thumbnailPath;
    public ArrayList<MediaItem> mediaItems;
    public String createdDate;
}
