/*
 * Shows image paths as square thumbnails loaded with Glide and outlines the item whose selected
 * flag is set. setImages wraps each path in an ImageItem. selectImage and selectImageAt both clear
 * every flag before setting the one at the given position, so after either call exactly one item
 * is selected. Each row's click goes to a UseTemplateClickListener built from the adapter, the
 * item and its position.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.photowithmusic.R;
import kotlin.jvm.functions.Function1;
import items.ImageItem;
import kotlin.Unit;
import ui.videolist.UseTemplateClickListener;

import java.util.ArrayList;

public final class ImageListAdapter extends ItemAdapter<ImageItem> {

    public Function1<? super Integer, Unit> onImageSelected;

    @Override
    public final int getItemType(int i) {
        return R.layout.item_image_list_in_slide_show;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final View view = viewHolder.itemView;

        final ImageItem obj = this.items.get(position);
        final ImageItem imageItem = (ImageItem) obj;

        Context context = view.getContext();

        // 64dp thumbnail size in pixels
        final float size = 64 * context.getResources().getDisplayMetrics().density;

        // Both branches set visibility because recycled rows may still show the stroke from an
        // earlier item.
        if (imageItem.selected) {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
        }

        RequestBuilder<Drawable> requestOptions = Glide.with(view.getContext()).load(imageItem.imagePath);
        requestOptions.apply(new RequestOptions().override((int) size, (int) size)).into((AppCompatImageView) view.findViewById(ViewIds.imagePreview));
        // The position is captured at bind time, so it refers to the row's index as it was when
        // last bound.
        view.setOnClickListener(new UseTemplateClickListener(this, imageItem, position));
    }

    public final void setImages(ArrayList<String> arrayList) {
        // The list is emptied and refreshed before refilling, so an empty input list leaves the
        // adapter empty.
        items.clear();
        refresh();
        for (String item : arrayList) {
            items.add(new ImageItem(item));
        }
        refresh();
    }

    public final void selectImage(int position) {
        // Out-of-range positions, such as -1, return early and leave the current selection
        // untouched.
        if (position >= 0 && position < items.size()) {
            clearSelection();
            items.get(position).selected = true;
            refresh();
        }
    }

    public final void selectImageAt(int position) {
        if (position >= 0 && position < items.size()) {
            clearSelection();
            items.get(position).selected = true;
            refresh();
        }
    }

    /**
     * Only clears the flags and does not refresh, so a caller that needs the change on screen must
     * refresh afterwards, as the select methods do.
     */
    public final void clearSelection() {
        for (ImageItem imageItem : items) {
            imageItem.selected = false;
        }
    }
}
