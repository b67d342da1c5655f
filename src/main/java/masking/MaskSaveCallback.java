/*
 * Holds the listener that receives a saved masking photo's path.
 */
package masking;

/**
 * Carries the listener that receives the path of a saved masking photo.
 */
public final class MaskSaveCallback {

    public interface OnImageSavedListener {
        void onImageSaved(String path);
    }

    /**
     * Final, so one holder always reports to the same listener.
     */
    public final OnImageSavedListener listener;

    public MaskSaveCallback(OnImageSavedListener listener) {
        this.listener = listener;
    }
}
