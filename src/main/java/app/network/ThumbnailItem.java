package app.network;

import android.graphics.Bitmap;

/**
 * One effect overlay or slide: name, path (thumbnail URL or file), subtitle (the item's URL or
 * file), its order and the bitmap loaded for it.
 */
public class ThumbnailItem {
    public String name;
    public String path;
    public String subtitle;
    public int position;
    public Bitmap thumbnail;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
