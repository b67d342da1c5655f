package callbacks;

/**
 * Marks the screen that shows image-creation progress; ImageCreatorService reaches it through
 * SlideshowState.secondaryCallback.
 */
public interface ProgressListener {
}
