/*
 * Toggles a studio item's selected flag when its checkbox is tapped, mirrors the new state onto
 * the row's checkbox view, and passes it to the adapter's selection callback if one is set.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.ViewIds;
import app.models.StudioItem;
import kotlin.jvm.functions.Function1;

public final class CheckboxClickListener implements View.OnClickListener {
   public final StudioItem item;
   public final View itemView;
   public final StudioAdapter adapter;

   public CheckboxClickListener(StudioItem item, View itemView, StudioAdapter adapter) {
      this.item = item;
      this.itemView = itemView;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      StudioItem item = this.item;
      View itemView = this.itemView;
      StudioAdapter adapter = this.adapter;
      // XOR with true flips the flag, so false becomes true and true becomes false.
      item.selected ^= true;
      ((AppCompatImageView)itemView.findViewById(ViewIds.checkbox)).setSelected(item.selected);
      Function1 callback = adapter.onSelectionToggled;
      if (callback != null) {
         callback.invoke(item.selected);
      }

   }
}
