package listeners;

/**
 * Receiver of album taps in media.picker.ui.AlbumListAdapter (the picker activity).
 */
public interface SelectionCallback {
}
