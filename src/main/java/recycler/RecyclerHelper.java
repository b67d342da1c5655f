/*
 * Couples an ItemTouchHelper to a RecyclerView. wrapAdapter stores the adapter, and
 * attachRecyclerView then installs DragCallback and MoveStarter. Both inner classes read the outer
 * flags, adapter and touchHelper when each event arrives, so a flag change takes effect on the
 * next gesture. DragCallback moves rows in the adapter's list and reports pick-up and drop through
 * ItemTouchHelperAdapter, while MoveStarter watches raw touches and calls startDrag on the shared
 * helper. The adapter must implement ItemTouchHelperAdapter, because every callback casts it.
 */
package recycler;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import touch.ItemTouchHelperAdapter;

/**
 * Drag-to-reorder for a RecyclerView whose adapter implements ItemTouchHelperAdapter. A drag
 * starts on a long press when initiateOnLongPress is set, or as soon as a row is moved past the
 * touch slop when initiateOnMove is set. Each step of the drag moves the row in the adapter's list.
 */
public class RecyclerHelper {
    /**
     * Dragging on move is on and long-press dragging is off unless the caller changes them; both
     * can be on at once.
     */
    public boolean initiateOnMove = true;
    public boolean initiateOnLongPress = false;
    public RecyclerView.Adapter adapter;
    /**
     * Null until attachRecyclerView runs; MoveStarter calls startDrag on it.
     */
    public ItemTouchHelper touchHelper;

    /**
     * The adapter is kept for the drag callbacks and handed back unchanged, so the caller's own
     * notify calls reach the list that the RecyclerView shows.
     */
    public RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return adapter;
    }

    /** Must run after wrapAdapter. */
    public void attachRecyclerView(RecyclerView recyclerView) {
        // The callback and the touch listener are inner classes, so they share this object's
        // adapter, flags and helper.
        touchHelper = new ItemTouchHelper(new DragCallback());
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new MoveStarter());
    }

    public final class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows can be dragged in all four directions, so grids can be reordered as well as
            // lists; the 0 swipe flags turn swiping off.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return initiateOnLongPress;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            // A holder that is being removed or is not yet bound reports NO_POSITION; returning
            // false then leaves both the list and the view untouched.
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            ((ItemTouchHelperAdapter) adapter).onItemMove(from, to);
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Only the start of a drag is reported here; the drop arrives through clearView.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                ((ItemTouchHelperAdapter) adapter).onItemSelected();
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // super resets the row's drawn drag state before the adapter hears about the drop.
            super.clearView(recyclerView, viewHolder);
            ((ItemTouchHelperAdapter) adapter).onItemClear();
        }
    }

    /** Starts a drag when a pressed row is moved, if initiateOnMove is set. */
    public final class MoveStarter extends RecyclerView.SimpleOnItemTouchListener {
        /**
         * The down point and a once-per-gesture flag, kept between the calls of one gesture.
         */
        public float downX;
        public float downY;
        public boolean started;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            // With initiateOnMove off, every event passes through untouched.
            if (!initiateOnMove) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    started = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example with a slop of 24 px: a finger moved 30 px sideways from the down
                    // point starts the drag, but one moved 20 px along both axes does not, because
                    // each axis is tested on its own.
                    int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                    if (!started && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                        // The row is looked up at the down point, not the current one, so the row
                        // first pressed is the one dragged even after the finger has left it.
                        View child = recyclerView.findChildViewUnder(downX, downY);
                        if (child != null) {
                            // started limits startDrag to one call per gesture; a press between
                            // rows finds no child and never starts a drag.
                            started = true;
                            touchHelper.startDrag(recyclerView.getChildViewHolder(child));
                        }
                    }
                    break;
                default:
                    // Up, cancel and any other action reset started, so the next gesture can start
                    // a drag again.
                    started = false;
                    break;
            }
            // The listener never intercepts, so taps and scrolls still reach the rows;
            // ItemTouchHelper runs the drag itself.
            return false;
        }
    }
}
