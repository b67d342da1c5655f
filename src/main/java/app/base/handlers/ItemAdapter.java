/*
 * Base RecyclerView adapter that keeps its items in its own list and leaves view types and binding
 * to subclasses. Each view type is inflated as a layout resource and wrapped in an ItemViewHolder.
 * Every change to the list ends with notifyDataSetChanged.
 */
package app.base.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemAdapter<T> extends RecyclerView.Adapter {

    public final ArrayList<T> items = new ArrayList<>();

    /**
     * Nothing in this class reads or writes selected, so subclasses manage it.
     */
    public T selected;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return getItemType(i);
    }

    /**
     * Subclasses must return a layout resource id for each position, because onCreateViewHolder
     * inflates the view type as a layout.
     */
    public abstract int getItemType(int i);

    // the view type is used directly as the layout resource id
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        // With attachToRoot false, the inflated row takes its layout params from the parent but is
        // not added to it, which the RecyclerView requires.
        return new ItemViewHolder(inflate);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void addItem(T t) {
        this.items.add(t);
        // The whole list is redrawn, not just the new row.
        notifyDataSetChanged();
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list don't
     * reach the adapter.
     */
    public void setItems(ArrayList<T> arrayList) {
        this.items.clear();
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }
}
