package app.models;

/** A video in the joiner's list, at position index. */
public final class ImageItem2 {
    public final String path;
    public final int index;
    public boolean selected;

    public ImageItem2(String path, int index) {
        this.path = path;
        this.index = index;
    }
}
