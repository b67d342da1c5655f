/*
 * SeekBar listener that sets the text size of one SlideshowState.seekItems entry from the bar. It
 * redraws that entry at once through renderer.drawTextFrame, using the canvas, paint, bitmap and
 * image view captured at construction. The update runs on every progress change and again when the
 * touch stops; starting a touch does nothing.
 */
package app.preview.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.callbacks.SlideshowState;

public final class ThemeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final int index;
    public final TextFrameAdapter renderer;
    public final ImageView imageView;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean isUserInput) {
        // The size is progressScale times the progress, truncated to int: progress 33 with scale
        // 1.5 gives 49.5, stored as 49. index must be valid for seekItems.
        SlideshowState.seekItems.get(index).textSize = (int) (SlideshowState.progressScale * seekBar.getProgress());
        renderer.drawTextFrame(index, canvas, paint, bitmap, imageView);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Repeats the update so the final position is applied after the drag ends.
        SlideshowState.seekItems.get(index).textSize = (int) (SlideshowState.progressScale * seekBar.getProgress());
        renderer.drawTextFrame(index, canvas, paint, bitmap, imageView);
    }

    public ThemeSeekListener(TextFrameAdapter renderer, int i, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView) {
        this.renderer = renderer;
        this.index = i;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }
}
