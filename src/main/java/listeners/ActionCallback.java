package listeners;

/**
 * Receiver of photo taps in media.picker.ui.GridAdapter (the picker activity).
 */
public interface ActionCallback {
}
