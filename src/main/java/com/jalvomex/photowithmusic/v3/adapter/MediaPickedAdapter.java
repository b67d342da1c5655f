/*
 * Shows picked media as square thumbnails, each with a delete icon, and lets the user reorder
 * them. Binding loads each PickedMedia path with Glide. A tap on the delete icon reports the row's
 * position through onItemClick. A long press goes to ItemLongClickListener, which gets this
 * adapter and the holder. onItemMove reorders the shared items list in place and reports the move
 * to RecyclerView so the rows animate instead of rebinding.
 */
package com.jalvomex.photowithmusic.v3.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.callbacks.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.custom_view.RippleImageView;

import kotlin.Unit;

import models.PickedMedia;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.gallery.adapter.ItemLongClickListener;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;

public final class MediaPickedAdapter extends ItemAdapter {
    /**
     * Receives the adapter position of the row whose delete icon was tapped.
     */
    public final Function1<Integer, Unit> onItemClick;
    public ItemTouchHelper layoutManager;

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    public MediaPickedAdapter(Function1<? super Integer, Unit> onItemClick) {
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    /** A dragged item takes its new place in the list. */
    public final void onItemMove(int fromPosition, int toPosition) {
        // A position outside the list on either side makes the call a no-op, so an out-of-range
        // drag never reaches the list operations.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return;
        }
        // Removing first shifts later items left, so inserting at toPosition lands the item
        // exactly there: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D], matching notifyItemMoved(0,
        // 2); a toPosition of size minus one appends at the end.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final int getItemType(int position) {
        // Every row uses the same layout, whatever its position.
        return R.layout.item_image_picked;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        View view = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "items[position]");
        PickedMedia mediaItem = (PickedMedia) obj;
        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(mediaItem.path);
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Thumbnails are a quarter of the screen width
        int thumbSize = context.getResources().getDisplayMetrics().widthPixels / 4;
        // On a screen 1080 pixels wide each thumbnail is decoded at 270 by 270 and then shown in
        // the row's mediaThumb image view.
        requestBuilder.apply(options.override(thumbSize, thumbSize)).into((AppCompatImageView) view.findViewById(ViewIds.mediaThumb));
        RippleImageView rippleImageView = (RippleImageView) view.findViewById(ViewIds.iconDelete);
        // The delete handler reads the holder's current adapter position when tapped, so it stays
        // correct after an insert, remove or move.
        rippleImageView.setInstanceClick(() -> onItemClick.invoke(itemViewHolder.getAdapterPosition()));
        view.setOnLongClickListener(new ItemLongClickListener(this, itemViewHolder));
    }
}
