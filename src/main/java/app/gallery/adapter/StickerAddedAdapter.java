/*
 * Shows stickers already added as bitmap previews, with a gray background on each one marked as
 * being edited. A tap goes to ClickActionListener with the adapter, the sticker model and action
 * code 4. clearEditState unmarks every sticker and refreshes, so no row stays highlighted.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import app.listeners4.ClickActionListener;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.models.StickerAddedDataModel;

public final class StickerAddedAdapter extends ItemAdapter<StickerAddedDataModel> {

    /**
     * Passed in by the constructor and kept for the adapter's lifetime.
     */
    public final OnStickerClickListener listener;

    public StickerAddedAdapter(StickerAddedAdapter.OnStickerClickListener onStickerClickListener) {
        this.listener = onStickerClickListener;
    }

    @Override
    public final int getItemType(int i) {
        return R.layout.item_sticker_added;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final View view = viewHolder.itemView;

        final StickerAddedDataModel obj = this.items.get(position);
        final StickerAddedDataModel stickerAddedModel = (StickerAddedDataModel) obj;

        // Action code 4 picks the behaviour in ClickActionListener.
        view.setOnClickListener(new ClickActionListener(this, stickerAddedModel, 4));
        // Both branches set visibility because recycled rows may still show another sticker's
        // highlight.
        if (stickerAddedModel.getInEdit()) {
            view.findViewById(ViewIds.grayBg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.grayBg).setVisibility(View.GONE);
        }

        ((AppCompatImageView) view.findViewById(ViewIds.stickerAddedPreview)).setImageBitmap(stickerAddedModel.getBitmap());
    }

    /**
     * Unlike a single flag change, this refreshes the adapter so the highlights disappear right
     * away.
     */
    public final void clearEditState() {
        for (StickerAddedDataModel stickerAddedModel : items) {
            stickerAddedModel.setInEdit(false);
        }
        refresh();
    }

    /**
     * Callback that receives the model of the sticker being acted on.
     */
    public interface OnStickerClickListener {
        void onStickerClick(StickerAddedDataModel stickerAddedDataModel);
    }
}
