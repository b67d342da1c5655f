/*
 * Receives rendered slideshow frames and theme-change notices.
 */
package media;

/** Told of each slideshow frame to show, and of a theme change of the renderer. */
public interface FrameListener {
    void onFrame(LutTransitionFrame frame, boolean seek);

    void onThemeChanged();
}
