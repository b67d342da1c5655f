/*
 * Handles a long press by starting a drag of the pressed row through the ItemTouchHelper held in
 * the adapter's layoutManager field.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.base.handlers.ItemViewHolder;
import com.jalvomex.photowithmusic.v3.adapter.MediaPickedAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final MediaPickedAdapter adapter;
    public final ItemViewHolder holder;

    public ItemLongClickListener(MediaPickedAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MediaPickedAdapter adapter = this.adapter;
        ItemViewHolder holder = this.holder;
        final ItemTouchHelper callback = adapter.layoutManager;
        // Starts dragging the item when the touch helper allows a drag for it
        if (callback != null) {
            callback.startDrag(holder);
        }
        // The long press is consumed even when there is no helper and no drag starts.
        return true;
    }
}
