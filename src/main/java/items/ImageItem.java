/*
 * Holds one photo's path and its selection state.
 */
package items;

/** A photo in the slideshow's photo strip. */
public final class ImageItem {
    public final String imagePath;
    public boolean selected;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }
}
