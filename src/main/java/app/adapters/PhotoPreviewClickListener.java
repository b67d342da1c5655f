/*
 * Forwards a tap on a photo cell to the adapter's callback as onSelect, using the holder's adapter
 * position read at tap time so reordering leaves no stale index.
 */
package app.adapters;

import android.view.View;

public final class PhotoPreviewClickListener implements View.OnClickListener {
    public final PhotoAdapter.PhotoViewHolder photoViewHolder;
    public final PhotoAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onSelect(this.photoViewHolder.getAdapterPosition());
    }

    public PhotoPreviewClickListener(PhotoAdapter photoAdapter, PhotoAdapter.PhotoViewHolder photoViewHolder) {
        this.adapter = photoAdapter;
        this.photoViewHolder = photoViewHolder;
    }
}
