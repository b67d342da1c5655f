/*
 * Glide target that saves a loaded bitmap as
 * datasourceEffect<effectId>/<effectName>/<effectName>.png under the base directory. That is the
 * PNG path EffectThemeAdapter shows for a downloaded effect whose short name equals effectName.
 */
package app.preview.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class SaveBitmapTarget extends SimpleTarget<Bitmap> {
   public final EffectThemeAdapter adapter;
   public final String effectName;

   public SaveBitmapTarget(final EffectThemeAdapter adapter, final String effectName) {
      this.adapter = adapter;
      this.effectName = effectName;
   }

   @Override
   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      final Bitmap mBitmap = (Bitmap) resource;
      try {
         // The folder is not created here, so it must already exist; otherwise opening the stream
         // throws and the exception is swallowed.
         final File myDir = new File(MyApplication.instance.getBaseDir(), "datasourceEffect" + adapter.effectId + "/" + effectName + "/" + effectName + ".png");
         final FileOutputStream out = new FileOutputStream(myDir);
         mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

         out.flush();
         out.close();
         myDir.toString();
      } catch (Exception e) {
         e.toString();
      }
   }

   /**
    * Load failures are ignored, leaving no PNG and no notice.
    */
   @Override
   public void onLoadFailed(Drawable placeHolder) {

   }
}
