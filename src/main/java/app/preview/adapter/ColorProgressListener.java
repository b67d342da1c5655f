/*
 * Turns seek-bar progress into the shadowRadius of one SlideshowState.seekItems entry. It then
 * redraws that frame through owner.drawTextFrame, using the canvas, paint, bitmap and image view
 * captured at construction.
 */
package app.preview.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.callbacks.SlideshowState;

public final class ColorProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final TextFrameAdapter owner;
    public final int index;
    /**
     * These drawing targets are kept only to be passed unchanged to drawTextFrame on every update.
     */
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ColorProgressListener(TextFrameAdapter owner, int index, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView) {
        this.owner = owner;
        this.index = index;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean isTracking) {
        SlideshowState.seekItems.get(index).shadowRadius = seek.getProgress();
        owner.drawTextFrame(index, canvas, paint, bitmap, imageView);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seek) {
        SlideshowState.seekItems.get(index).shadowRadius = seek.getProgress();
        owner.drawTextFrame(index, canvas, paint, bitmap, imageView);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

}
