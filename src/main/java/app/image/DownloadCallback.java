/*
 * A path starts ImageLoader.load with it as the mask file; null goes straight to the loader's
 * callback as a null bitmap, and only if a callback is set.
 */
package app.image;

/**
 * Hands a downloaded mask picture to the loader that waits for it.
 */
public final class DownloadCallback {
    public final ImageLoader loader;

    public DownloadCallback(ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * path is the downloaded file, or null when the download failed.
     */
    public void onDownloaded(String path) {
        if (path != null) {
            loader.load(path);
        } else if (loader.callback != null) {
            loader.callback.onBitmapLoaded(null);
        }
    }
}
