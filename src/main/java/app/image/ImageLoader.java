/*
 * load decodes its argument as the mask, and photoPath as the photo, on an AsyncTask background
 * thread. It draws the centre-cropped photo into a new mask-sized ARGB bitmap and then keeps only
 * the pixels where the mask is opaque. onPostExecute delivers the result on the UI thread.
 * callback must be set before the task finishes, or the result is dropped. The maskPath field is
 * not what load decodes.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;

/**
 * Cuts a photo to the shape of a mask picture: the photo, scaled to cover the mask, keeps only
 * what lies under the mask's opaque parts. The result goes to callback.onBitmapLoaded (null when
 * either picture cannot be read).
 */
public final class ImageLoader {
    public final Context context;
    public final String maskPath;
    public final String photoPath;
    public VideoSource callback;

    public ImageLoader(Context context, String maskPath, String photoPath) {
        this.context = context;
        this.maskPath = maskPath;
        this.photoPath = photoPath;
    }

    public void load(final String maskFile) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap mask = BitmapFactory.decodeFile(maskFile);
                Bitmap photo = BitmapFactory.decodeFile(photoPath);
                if (mask == null || photo == null) {
                    return null;
                }
                Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // Centre crop of the photo over the mask's whole area.
                float scale = Math.max((float) mask.getWidth() / photo.getWidth(), (float) mask.getHeight() / photo.getHeight());
                int width = Math.round(mask.getWidth() / scale);
                int height = Math.round(mask.getHeight() / scale);
                int left = (photo.getWidth() - width) / 2;
                int top = (photo.getHeight() - height) / 2;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                // The source rectangle is stretched over the whole canvas; the filter flag smooths
                // that scaling.
                canvas.drawBitmap(photo, new Rect(left, top, left + width, top + height), new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
                // DST_IN keeps the photo pixels only where the mask has alpha, scaled by that
                // alpha; the mask's colours do not show.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, 0, 0, paint);
                return result;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result, from an unreadable picture, reaches the callback as null.
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
            }
        }.execute();
    }
}
