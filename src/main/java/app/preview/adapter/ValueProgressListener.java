/*
 * Maps seek-bar progress to the shadowDy value of one SlideshowState.seekItems entry. It then
 * redraws that frame through owner.drawTextFrame into the canvas, paint, bitmap and image view
 * captured at construction.
 */
package app.preview.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.callbacks.SlideshowState;

public final class ValueProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final TextFrameAdapter owner;
    public final int index;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ValueProgressListener(TextFrameAdapter owner, int index, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView) {
        this.owner = owner;
        this.index = index;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean isTracking) {
        int value = seek.getProgress();
        // Either branch yields progress minus 50, so the middle of the bar means no shift:
        // progress 30 gives -20 and 80 gives 30.
        if(value < 50){
            value = -(50 - value);
        }else{
            value -= 50;
        }
        SlideshowState.seekItems.get(index).shadowDy = value;
        owner.drawTextFrame(index, canvas, paint, bitmap, imageView);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seek) {
        int value = seek.getProgress();
        if(value < 50){
            value = -(50 - value);
        }else{
            value -= 50;
        }
        SlideshowState.seekItems.get(index).shadowDy = value;
        owner.drawTextFrame(index, canvas, paint, bitmap, imageView);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

}
