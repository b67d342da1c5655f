/*
 * Makes one video joiner item the only selected entry on tap and reports it to the adapter's
 * optional onVideoClickListener.
 */
package app.gallery.adapter;

import android.view.View;

import app.models.ImageItem2;
import kotlin.jvm.functions.Function1;

public final class ThemeItemClickListener implements View.OnClickListener {
   public final VideoJoinerAdapter adapter;
   public final int position;
   public final ImageItem2 item;

   public ThemeItemClickListener(VideoJoinerAdapter adapter, int position, ImageItem2 item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      VideoJoinerAdapter adapter = this.adapter;
      int position = this.position;
      ImageItem2 item = this.item;
      int previous = adapter.selectedPosition;
      // A negative selectedPosition means nothing was selected, so a previous flag is cleared only
      // when one exists. For example, moving from 2 to 5 clears item 2 and sets item 5.
      if (previous >= 0) {
         adapter.items.get(previous).selected = false;
      }

      adapter.selectedPosition = position;
      adapter.items.get(position).selected = true;
      adapter.notifyDataSetChanged();
      Function1 callback = adapter.onVideoClickListener;
      if (callback != null) {
         callback.invoke(item);
      }

   }
}
