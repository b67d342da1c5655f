/*
 * Bare view holder that caches no child views, so binding code must look them up itself.
 */
package app.base.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of ItemAdapter: the row view only. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
