/*
 * Handles a long press by action code. Code 0 runs the studio adapter's optional long-click
 * callback, and any other code shows a transition-effect hint on the slideshow activity.
 */
package app.gallery.adapter;

import android.view.View;

import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LongClickListener implements View.OnLongClickListener {
   public final int action;
   public final Object target;

   public LongClickListener(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch (this.action) {
      case 0: {
         StudioAdapter adapter = (StudioAdapter)this.target;
         Function0<Unit> callback = adapter.onItemLongClick;
         if (callback != null) {
            callback.invoke();
         }

         // Both branches return true, which consumes the long press so no ordinary click follows
         // it.
         return true;
      }
      default: {
         BaseActivityV3 activity = (BaseSlideShow)this.target;
         activity.showHint("Change transition effect");
         return true;
      }
      }
   }
}
