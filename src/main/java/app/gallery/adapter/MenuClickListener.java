/*
 * Opens a studio item's menu on tap by passing the row's menu icon view and the item to the
 * adapter's onMenuOpen callback.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.ViewIds;
import app.models.StudioItem;
import kotlin.jvm.functions.Function2;

public final class MenuClickListener implements View.OnClickListener {
   public final StudioAdapter adapter;
   public final View itemView;
   public final StudioItem item;

   public MenuClickListener(StudioAdapter adapter, View itemView, StudioItem item) {
      this.adapter = adapter;
      this.itemView = itemView;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      StudioAdapter adapter = this.adapter;
      View itemView = this.itemView;
      StudioItem item = this.item;
      // The tap is ignored while the adapter is in selection mode, when the icon is also dimmed to
      // 0.2 alpha, and when no callback is set.
      if (!adapter.selectionMode) {
         Function2 callback = adapter.onMenuOpen;
         if (callback != null) {
            AppCompatImageView menuIcon = (AppCompatImageView)itemView.findViewById(ViewIds.icOpenMenu);
            callback.invoke(menuIcon, item);
         }
      }

   }
}
