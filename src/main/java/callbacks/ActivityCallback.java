package callbacks;

/**
 * Marks the screen that follows a render; the render services reach it through
 * SlideshowState.mainCallback.
 */
public interface ActivityCallback {
}
