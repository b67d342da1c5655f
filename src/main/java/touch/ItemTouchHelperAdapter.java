package touch;

/**
 * An adapter whose rows recycler.RecyclerHelper can drag to a new place.
 */
public interface ItemTouchHelperAdapter<VH> {
    /** Moves the row at fromPosition to toPosition in the adapter's own list. */
    void onItemMove(int fromPosition, int toPosition);

    /** A row has been picked up for dragging. */
    default void onItemSelected() {
    }

    /** The dragged row has been dropped. */
    default void onItemClear() {
    }
}
