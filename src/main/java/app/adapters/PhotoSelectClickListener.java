/*
 * Forwards a tap on a cell's close button to the adapter's callback as onRemove, using the
 * holder's adapter position read at tap time rather than at bind time.
 */
package app.adapters;

import android.view.View;

public final class PhotoSelectClickListener implements View.OnClickListener {
    public final PhotoAdapter.PhotoViewHolder photoViewHolder;
    public final PhotoAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onRemove(this.photoViewHolder.getAdapterPosition());
    }

    public PhotoSelectClickListener(PhotoAdapter photoAdapter, PhotoAdapter.PhotoViewHolder photoViewHolder) {
        this.adapter = photoAdapter;
        this.photoViewHolder = photoViewHolder;
    }
}
