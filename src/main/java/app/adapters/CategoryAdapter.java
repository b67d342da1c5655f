/*
 * Shows a list of SelectionState entries as category rows and tracks one selected position.
 * Binding picks one of three looks per row: a fixed text label at position 0 when showTextOption
 * is set, a more icon for entries flagged selectRemove, or an empty label. A row is marked
 * selected when getItemViewType reports it as the selected position. A row click moves
 * selectedPosition to that row and asks RecyclerView to rebind both the old and the new row, which
 * runs onBindViewHolder again and updates their selected state.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.SelectionState;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

public final class CategoryAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener
{
    /**
     * Raw list of SelectionState items; onBindViewHolder casts each element, so any other type
     * added here throws a ClassCastException at bind time.
     */
    public final ArrayList categories = new ArrayList();
    /**
     * Starts at 0, so the first row reads as selected until a click changes it.
     */
    public int selectedPosition;
    public boolean showTextOption;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryAdapter.CategoryViewHolder holder2 = (CategoryAdapter.CategoryViewHolder) holder;
        SelectionState item = ((SelectionState)this.categories.get(position));
        int viewType = this.getItemViewType(position);
        // The text-option branch takes priority over selectRemove, so position 0's own flag is
        // ignored while showTextOption is true.
        if (position == 0 && this.showTextOption) {
            holder2.nameView.setVisibility(View.VISIBLE);
            holder2.imageView.setVisibility(View.GONE);
            holder2.nameView.setText("Văn bản thô");
        } else
            if (item.selectRemove) {
                holder2.nameView.setVisibility(View.GONE);
                holder2.imageView.setVisibility(View.VISIBLE);
                holder2.imageView.setImageResource(R.mipmap.ic_more);
            } else {
                holder2.imageView.setVisibility(View.GONE);
                holder2.nameView.setVisibility(View.VISIBLE);
                holder2.nameView.setText("");
            }

        ((CategoryAdapter.CategoryViewHolder) holder2).itemView.setTag(holder2);
        ((CategoryAdapter.CategoryViewHolder) holder2).itemView.setOnClickListener(this);
        boolean clickable;
        switch (viewType) {
            case 1:
                clickable = true;
                ((CategoryAdapter.CategoryViewHolder) holder2).itemView.setSelected(clickable);
                break;
            case 2:
                clickable = false;
                ((CategoryAdapter.CategoryViewHolder) holder2).itemView.setSelected(clickable);
            default:
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_2 = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_view, parent, false);
        return (RecyclerView.ViewHolder)(new CategoryAdapter.CategoryViewHolder(view_2));
    }

    @Override
    public final void onClick(View v) {
        CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder)v.getTag();
        int last = holder.getAdapterPosition();
        int last1 = this.selectedPosition;
        this.selectedPosition = holder.getAdapterPosition();
        // refresh both the previously and the newly selected rows
        this.notifyItemChanged(last1, null);
        this.notifyItemChanged(this.selectedPosition, null);
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return position == this.selectedPosition ? 1 : 2;
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.category_image);
            this.nameView = itemView.findViewById(R.id.category_name);
        }
    }
}
