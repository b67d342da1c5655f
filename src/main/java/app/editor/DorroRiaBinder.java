/*
 * Gives a DorroRiaOverlay the views it needs from one inflated item view, and fills that item with
 * the text of a sticker property model.
 */
package app.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

public final class DorroRiaBinder implements DorroRiaOverlay.OverlayViews {

   public final View view;

   public final StickerPropertyModel model;

   @Override
   public final View getBarView() {
      // Each call to getBarView rewrites the item's text and sets the add_music image before it
      // returns middle_view.
      View txtDes =  view.findViewById(R.id.txtDes);
      ((TextView)txtDes).setText(model.getText());
      ImageView imgVDes = view.findViewById(R.id.imgDes);
      imgVDes.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      imgVDes.setImageResource(R.drawable.add_music);
      return view.findViewById(R.id.middle_view);
   }

   @Override
   public final ViewGroup getContainer() {
      // The view passed to the constructor must be a ViewGroup, or this cast throws.
      return (ViewGroup) view;
   }

   @Override
   public final View getEndHandleView() {
      // head_view is used as the end handle and tail_view as the start handle.
      return view.findViewById(R.id.head_view);
   }

   @Override
   public final View getStartHandleView() {
      return view.findViewById(R.id.tail_view);
   }

   public DorroRiaBinder(View view, StickerPropertyModel stickerPropertyModel) {
      this.view = view;
      model = stickerPropertyModel;
   }
}
