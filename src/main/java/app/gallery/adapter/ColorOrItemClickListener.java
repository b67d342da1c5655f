/*
 * Dispatches a click by action code. Code 0 stores a color string as the color adapter's
 * selection, hands its parsed int to the color callback and rebinds the rows. Code 1 passes an
 * album to the album adapter's optional callback. Any other code asks the slideshow to show its
 * delete-all-text dialog for the given view.
 */
package app.gallery.adapter;

import android.graphics.Color;
import android.view.View;

import models.Album;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import kotlin.jvm.functions.Function1;

public final class ColorOrItemClickListener implements View.OnClickListener {
   public final int action;
   public final Object first;
   public final Object second;

   public ColorOrItemClickListener(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0: {
         ColorListAdapter adapter = (ColorListAdapter)this.first;
         String color = (String)this.second;
         adapter.selectedColor = color;
         // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and by
         // then selectedColor has already been set.
         adapter.onColorSelected.invoke(Color.parseColor(color));
         adapter.notifyDataSetChanged();
         return;
      }
      case 1: {
         AlbumAdapter adapter = (AlbumAdapter)this.first;
         Album item = (Album)this.second;
         Function1 callback = adapter.onAlbumSelected;
         if (callback != null) {
            callback.invoke(item);
         }

         return;
      }
      default:
         ((BaseSlideShow)this.first).showDeleteAllTextDialog((View)this.second);
         return;
      }
   }
}
