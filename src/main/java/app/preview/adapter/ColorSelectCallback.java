/*
 * Applies a colour chosen in the picker dialog that ColorPickClick opens to one text item. It
 * writes the colour into that item's entry in SlideshowState.seekItems and sets it as the
 * background of the held TextView. It then passes the index and the held drawing objects to the
 * adapter's drawTextFrame.
 */
package app.preview.adapter;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.SlideshowState;
import colordialog.ColorPickerCallback;

import java.util.Objects;

public final class ColorSelectCallback implements ColorPickerCallback {

    public final TextFrameAdapter adapter;
    public final int index;
    public final TextView textView;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ColorSelectCallback(TextFrameAdapter textFrameAdapter, int i, TextView textView, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView) {
        this.adapter = textFrameAdapter;
        this.index = i;
        this.textView = textView;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void onColorSelected(DialogInterface dialogInterface, int i, Integer[] numArr) {
        TextFrameAdapter textFrameAdapter = this.adapter;
        int i2 = this.index;
        View view = this.textView;
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        Bitmap bitmap = this.bitmap;
        ImageView imageView = this.imageView;
        // A null adapter throws here, before anything is written, so seekItems is left unchanged.
        Objects.requireNonNull(textFrameAdapter);
        SlideshowState.seekItems.get(i2).color = i;
        view.setBackgroundColor(i);
        textFrameAdapter.drawTextFrame(i2, canvas, paint, bitmap, imageView);
    }
}
