/*
 * Lists text stickers with a single layout, showing each sticker's text and a gray background on
 * the selected one. Tapping a row runs an ActionClickListener with code 0. That listener calls
 * clearSelection, marks the tapped item and adapter.selected, and reports the item through the
 * ItemSelectListener passed to the constructor.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import models.TextStickerModel;
import com.jalvomex.photowithmusic.R;

import java.util.Iterator;

public final class TextStickerAdapter extends ItemAdapter<TextStickerModel> {
   public final TextStickerAdapter.ItemSelectListener listener;

   public TextStickerAdapter(TextStickerAdapter.ItemSelectListener listener) {
      this.listener = listener;
   }

   @Override
   public final int getItemType(int position) {
      return R.layout.item_text_sticker_added;
   }

   /**
    * Linear search by viewId that returns the first match, or null when no item matches.
    */
   public final TextStickerModel findItemById(int id) {
      for (TextStickerModel item : this.items) {
         if (item.viewId == id) {
            return item;
         }
      }

      return null;
   }

   public final void clearSelection() {
      Iterator<TextStickerModel> iterator = this.items.iterator();

      while(iterator.hasNext()) {
         iterator.next().selected = false;
      }

      // The adapter's selected reference is cleared along with every item flag, so no item stays
      // selected before a new pick.
      this.selected = null;
      this.notifyDataSetChanged();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      View itemView = ((ItemViewHolder)holder).itemView;
      TextStickerModel item = this.items.get(position);
      itemView.setOnClickListener(new ActionClickListener(this, item, 0));
      // Both branches set grayBg, so a recycled row never keeps the previous item's highlight.
      if (item.selected) {
         itemView.findViewById(ViewIds.grayBg).setVisibility(View.VISIBLE);
      } else {
         itemView.findViewById(ViewIds.grayBg).setVisibility(View.GONE);
      }

      ((AppCompatTextView)itemView.findViewById(ViewIds.textContent)).setText(item.text);
   }

   public interface ItemSelectListener {
      void onItemSelected(TextStickerModel item);
   }
}
