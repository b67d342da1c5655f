/*
 * Lets a tap handler ask whether an overlay editor is already gone and close it.
 */
package overlay;

/**
 * An editor shown over the preview that a tap outside it dismisses.
 */
public interface OverlayEditor {
    boolean isDismissed();

    void dismiss();
}
