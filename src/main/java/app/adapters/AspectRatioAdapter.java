/*
 * Shows a fixed row of nine aspect-ratio icons and highlights the one the user picked. The
 * constructor fills items with drawable ids in a set order. onBindViewHolder draws each icon,
 * shows the border only at selectedIndex, and gives each thumbnail an AspectRatioClickListener
 * that holds its position. That listener writes selectedIndex, reports the ratio through the
 * SizeListener and rebinds every row, so the selection state lives here but is changed from
 * outside.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SizeListener;
import app.media.model.IndexHolder;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

public final class AspectRatioAdapter extends RecyclerView.Adapter {
    public ArrayList<IndexHolder> items = new ArrayList();
    public SizeListener listener;
    /**
     * -1 means no item is selected, so no border shows until the first tap;
     * AspectRatioClickListener is the only code shown that changes it.
     */
    public int selectedIndex = -1;

    public static final class AspectRatioViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout border;
        public ImageView thumb;

        public AspectRatioViewHolder(View view) {
            super(view);
            this.thumb = (ImageView) view.findViewById(R.id.image_thumb);
            this.border = (FrameLayout) view.findViewById(R.id.border_1);
        }
    }

    public AspectRatioAdapter(SizeListener sizeListener) {
        this.listener = sizeListener;
        // The order of these nine adds must match cases 0 to 8 in AspectRatioClickListener,
        // because that listener turns a position, not the icon, into a ratio; reordering here
        // changes which ratio each icon reports.
        this.items.clear();
        IndexHolder indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_square;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_45;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_916;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_43;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_23;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_34;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_169;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_32;
        this.items.add(indexHolder);
        indexHolder = new IndexHolder();
        indexHolder.index = R.drawable.ic_54;
        this.items.add(indexHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AspectRatioViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_aspect_ratio, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AspectRatioViewHolder aspectRatioViewHolder = (AspectRatioViewHolder) viewHolder;
        IndexHolder indexHolder = (IndexHolder) this.items.get(i);
        if (i == this.selectedIndex) {
            aspectRatioViewHolder.border.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the border in the layout, so an item is the same
            // size whether it is selected or not.
            aspectRatioViewHolder.border.setVisibility(View.INVISIBLE);
        }
        aspectRatioViewHolder.thumb.setImageResource(indexHolder.index);
        // A fresh listener is created on each bind so it carries the position this holder now
        // shows.
        aspectRatioViewHolder.thumb.setOnClickListener(new AspectRatioClickListener(this, i));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
