/*
 * Long-press handler for a slideshow button: it loads the change-music string resource and shows
 * it as a hint on the slideshow passed to the constructor.
 */
package app.base.handlers;

import android.view.View;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;

public final class ChangeMusicLongClickListener implements View.OnLongClickListener {

   public final BaseSlideShow slideShow;

   @Override
   public final boolean onLongClick(View view) {
      String string = slideShow.getString(R.string.change_music);
      slideShow.showHint(string);
      // Returning true tells the view the long press was handled.
      return true;
   }

   public ChangeMusicLongClickListener(BaseSlideShow baseSlideShow) {
      super();
      slideShow = baseSlideShow;
   }
}
