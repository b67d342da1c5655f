/*
 * Shows the images of a slide show as thumbnails and outlines the row at selectedPosition.
 * Thumbnails come from each ImageSlideData's getFromImagePath through Glide, sized to 64
 * density-independent pixels. Selection is tracked by list position, not by item, and
 * ImageSlideClickListener updates it and reports the slide id through onSlideSelected.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSlideAdapter extends ItemAdapter {
    public final Function1<Long, Unit> onSlideSelected;

    public int selectedPosition;

    public ImageSlideAdapter(Function1<? super Long, Unit> onSlideSelected) {
        super();
        this.onSlideSelected = (Function1<Long, Unit>)onSlideSelected;
        // Starts at -1, which no bound position equals, so no row is outlined until a click.
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemType(int position) {
        return R.layout.item_image_list_in_slide_show;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder)holder;

        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object itemObject = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(itemObject, "items[position]");
        ImageSlideData item = (ImageSlideData)itemObject;
        view.setOnClickListener(new ImageSlideClickListener(this, item, position));

        // The check compares list indexes only, so after a reorder the outline stays on the index,
        // not on the same slide.
        if (position == this.selectedPosition) {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(item.getFromImagePath());
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Converts 64 dp to pixels and truncates the result: density 2.0 gives 128, and density
        // 1.33 gives 85 (85.12 cut down).
        int size = (int)(64 * context.getResources().getDisplayMetrics().density);
        requestBuilder.apply(options.override(size, size))
                .into((AppCompatImageView)view.findViewById(ViewIds.imagePreview));
    }
}
