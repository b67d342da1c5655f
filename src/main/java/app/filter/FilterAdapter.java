/*
 * Shows one row per filter, with its label taken from filters and its preview from thumbnails at
 * the same index. The item count comes from thumbnails, so filters needs at least as many entries.
 * The selected row gets a different background color. Clicks go through
 * SecondaryActionClickListener, which receives the holder and the code 5.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SecondaryActionClickListener;
import app.callbacks2.FilterClickListener;

import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {

    public FilterClickListener listener;
    public List<Bitmap> thumbnails;
    public List<FilterExporter.FilterItem> filters;

    public Context context;
    public int padding;
    /**
     * Starts at 0, so the first filter is highlighted. Nothing in this adapter changes it, so
     * click handling elsewhere must set it and refresh.
     */
    public int selectedPosition = 0;

    public FilterAdapter(List<Bitmap> thumbnails, FilterClickListener listener, Context context, List<FilterExporter.FilterItem> filters) {
        this.listener = listener;
        this.thumbnails = thumbnails;
        this.context = context;
        this.filters = filters;
        // 5 dp in pixels, truncated: at density 2.75 this gives 13 px.
        padding = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.mylayout_row_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        viewHolder.nameText.setText(filters.get(position).label);
        viewHolder.thumbnail.setImageBitmap(thumbnails.get(position));
        // A transparent border color is set first, so every bind starts from a known state before
        // the branch.
        viewHolder.thumbnail.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
        // Both branches use the same border width. Selection changes only the wrapper background:
        // 0xFFFF6A65 when selected, 0xFF222222 otherwise.
        if (selectedPosition == position) {
            viewHolder.thumbnail.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
            viewHolder.thumbnail.setBorderWidth(padding);
            viewHolder.wrapper.setBackgroundColor(0xFFFF6A65);
        } else {
            viewHolder.thumbnail.setBorderColor(0);
            viewHolder.thumbnail.setBorderWidth(padding);
            viewHolder.wrapper.setBackgroundColor(0xFF222222);
        }
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }


    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public TextView nameText;
        public ConstraintLayout wrapper;

        public FilterViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.imgFilterView);
            this.nameText = itemView.findViewById(R.id.txtFilterName);
            this.wrapper = itemView.findViewById(R.id.wrapFilterItem);

            itemView.setOnClickListener(new SecondaryActionClickListener(this, 5));

        }
    }

}
