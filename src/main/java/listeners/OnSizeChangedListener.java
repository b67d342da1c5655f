/*
 * Callback with no arguments for reacting to a view's size change.
 */
package listeners;

/**
 * Told that a view's size changed; it reads the new size from the view.
 */
public interface OnSizeChangedListener {
    void onSizeChanged();
}
