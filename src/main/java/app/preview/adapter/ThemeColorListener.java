/*
 * Handles a colour-picker result for one text frame. It stores the picked colour in
 * SlideshowState.seekItems at index, paints the given label's background with it and redraws the
 * frame through editor.drawTextFrame.
 */
package app.preview.adapter;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.SlideshowState;
import colordialog.ColorPickerCallback;

public final class ThemeColorListener implements ColorPickerCallback {

    public final TextFrameAdapter editor;
    public final int index;
    public final TextView label;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;

    /**
     * The canvas, paint, bitmap and image view are kept only to pass to drawTextFrame on each
     * pick.
     */
    public ThemeColorListener(TextFrameAdapter editor, int index, TextView label, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView){
        this.editor=  editor;
        this.index = index;
        this.label = label;
        this.canvas = canvas;
        this.paint=  paint;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        SlideshowState.seekItems.get(index).color = selectedColor;
        label.setBackgroundColor(selectedColor);
        editor.drawTextFrame(index, canvas, paint, bitmap, imageView);
    }
}
