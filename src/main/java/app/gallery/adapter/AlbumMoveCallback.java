package app.gallery.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Move callback that forwards drag moves to an OnItemMoveListener.
 */
public final class AlbumMoveCallback extends androidx.recyclerview.widget.n_2.d_2 {
    public com.jalvomex.photowithmusic.v3.adapter.MediaPickedAdapter.OnItemMoveListener adapter;



    @Override
    public final void h(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Either position can be RecyclerView.NO_POSITION (-1) while the holder is being updated.
        // The listener receives the value unchanged. Target is used without a null check.
        this.adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public final void e(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    @Override
    public final void i(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * The listener is stored in a public field and can be replaced later.
     */
    public AlbumMoveCallback(com.jalvomex.photowithmusic.v3.adapter.MediaPickedAdapter.OnItemMoveListener adapter) {
        super();
        this.adapter = adapter;
    }
}
