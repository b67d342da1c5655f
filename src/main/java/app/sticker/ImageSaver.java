package app.sticker;

/**
 * Owner of a BitmapSaveTask: the file name the masking photo is saved under and the callback that
 * gets the saved path.
 */
public final class ImageSaver {
    public final String fileName;
    public final Object callback;

    public ImageSaver(String fileName, Object callback) {
        this.fileName = fileName;
        this.callback = callback;
    }
}
