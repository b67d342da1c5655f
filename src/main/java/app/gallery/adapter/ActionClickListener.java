/*
 * Handles a click in one of three ways chosen by an integer action code, with two untyped objects
 * whose types depend on that code. Code 0 makes a text sticker the adapter's only selection and
 * reports it to the adapter's listener. Code 1 dismisses an activity's dialog and runs an optional
 * callback. Any other code hides a layer's delete icon and clears the slideshow's current music.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvomex.photowithmusic.v3.modules.audio_manager_v3.AudioManagerV3;
import app.callbacks.ViewIds;
import models.TextStickerModel;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
   public final int action;
   public final Object first;
   public final Object second;

   public ActionClickListener(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0: {
         TextStickerAdapter adapter = (TextStickerAdapter)this.first;
         TextStickerModel item = (TextStickerModel)this.second;
         adapter.clearSelection();
         TextStickerModel previous = (TextStickerModel)adapter.selected;
         if (previous != null) {
            previous.selected = false;
         }

         item.selected = true;
         adapter.selected = item;
         // Every row is rebound so that only the new item shows its gray background. The pick is
         // reported to the listener after the rebind.
         adapter.notifyDataSetChanged();
         adapter.listener.onItemSelected(item);
         return;
      }
      case 1: {
         BaseActivityV3 activity = (BaseActivityV3)this.first;
         Function0 callback = (Function0)this.second;
         activity.dismissDialog();
         if (callback != null) {
            callback.invoke();
         }

         return;
      }
      default: {
         View layerView = (View)this.first;
         BaseSlideShow slideShow = (BaseSlideShow)this.second;
         ((AppCompatImageView)layerView.findViewById(ViewIds.icDelete)).setVisibility(View.INVISIBLE);
         AudioManagerV3 controller = slideShow.getMAudioManager();
         // Playback is paused before the audio manager is reset and the current music is cleared.
         // The music tool view is refreshed last so it shows no track.
         slideShow.pauseVideo();
         controller.reset();
         slideShow.currentMusic = null;
         slideShow.updateMusicToolView();
         return;
      }
      }
   }
}
