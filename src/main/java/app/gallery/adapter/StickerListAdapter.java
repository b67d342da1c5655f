/*
 * Lists stickers whose items are drawable resource ids stored as text. Each row shows the parsed
 * drawable. Its click goes through ActionClickListener2 with code 0, which hands the same string
 * to onStickerPicked.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import com.jalvomex.photowithmusic.R;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StickerListAdapter extends ItemAdapter<String> {

    /**
     * Receives the item string unchanged, not the parsed resource id.
     */
    public final Function1<String, Unit> onStickerPicked;

    public StickerListAdapter(Function1<? super String, Unit> callback) {
        super();
        onStickerPicked = (Function1<String, Unit>) callback;

    }

    @Override
    public final int getItemType(int i) {
        return R.layout.item_sticker_list;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final View view = viewHolder.itemView;

        final String obj = this.items.get(position);
        // The string must be a decimal int, or Integer.parseInt throws NumberFormatException
        // during binding.
        final String item = (String) obj;

        // Items hold drawable resource ids as text
        ((AppCompatImageView) view.findViewById(ViewIds.previewSticker)).setImageResource(Integer.parseInt(item));
        // Action code 0 makes ActionClickListener2 cast this adapter and invoke onStickerPicked
        // with the item.
        view.setOnClickListener(new ActionClickListener2(this, item, 0));
    }
}
