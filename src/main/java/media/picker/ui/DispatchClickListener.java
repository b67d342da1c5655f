/*
 * Routes a click on an adapter item to one of three actions selected by kind. Kind 0 asks the
 * photo adapter's listener to remove the row at the holder's current position, and 1 shares a
 * quote through a fixed app package. Any other value makes the given record the only selected one
 * in the recorded list. The payload is cast without checks, so its type must match the kind.
 */
package media.picker.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import models.RecordItem;

import kotlin.jvm.functions.Function1;

import app.gallery.adapter.RecordedAdapter;

import app.adapters.QuotesAdapter;

public class DispatchClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter target;
    public final int kind;
    public final Object payload;

    public DispatchClickListener(RecyclerView.Adapter target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Handles clicks for the adapter rows and actions by delegating to the target adapter.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                PhotoRecyclerAdapter adapter0 = (PhotoRecyclerAdapter) target;
                PhotoRecyclerAdapter.PhotoViewHolder holder = (PhotoRecyclerAdapter.PhotoViewHolder) payload;

                adapter0.listener.onRemove(holder.getAdapterPosition());
                break;
            case 1:
                String kind1 = (String) payload;
                QuotesAdapter adapter1 = (QuotesAdapter) target;

                adapter1.shareQuote("com.pinterest", "Pinterest", kind1);
                break;
            default:
                RecordItem kind2 = (RecordItem) payload;
                RecordedAdapter adapter2 = (RecordedAdapter) target;
                // Every item is cleared before the chosen one is set, which leaves exactly one
                // record selected. Refresh runs before and after the callback, so the list redraws
                // both the cleared state and the new selection.
                for (RecordItem data : adapter2.items) {
                    data.selected = false;
                }
                adapter2.refresh();
                kind2.selected = true;
                Function1 onRecordClick = adapter2.onRecordClick;
                // The callback is optional; when it is null, only the selection changes.
                if (onRecordClick != null) {
                    onRecordClick.invoke(kind2);
                }
                adapter2.refresh();
                break;
        }
    }
}
