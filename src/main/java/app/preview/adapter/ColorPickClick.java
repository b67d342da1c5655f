/*
 * Opens a colour-picker dialog for one text item when its view is clicked. The seven values given
 * to the constructor are kept as they are. On each click they are passed to a new
 * ColorSelectCallback, which the dialog's OK button runs with the chosen colour. Cancel gets
 * NoOpDialogClickListener.INSTANCE. A fresh dialog is built from the adapter's activity on every
 * click, so nothing carries over between clicks.
 */
package app.preview.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;

import colordialog.ColorPickerDialogBuilder;

import java.util.Objects;

public final class ColorPickClick implements View.OnClickListener {

    public final TextFrameAdapter adapter;
    /**
     * Position of the text item. It is passed unchanged to ColorSelectCallback, which uses it to
     * pick the entry in SlideshowState.seekItems.
     */
    public final int index;
    public final TextView textView;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ColorPickClick(TextFrameAdapter textFrameAdapter, int i, TextView textView, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView) {
        this.adapter = textFrameAdapter;
        this.index = i;
        this.textView = textView;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        TextFrameAdapter textFrameAdapter = this.adapter;
        int i = this.index;
        TextView textView = this.textView;
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        Bitmap bitmap = this.bitmap;
        ImageView imageView = this.imageView;
        Activity activity = textFrameAdapter.activity;
        // If the adapter has no activity, the click stops here with a NullPointerException, before
        // any dialog builder exists.
        Objects.requireNonNull(activity);
        ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(activity);
        colorPickerDialogBuilder.setTitle("Select color");
        colorPickerDialogBuilder.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerDialogBuilder.colorPickerView.setDensity(12);
        colorPickerDialogBuilder.setPositiveButton("OK", new ColorSelectCallback(textFrameAdapter, i, textView, canvas, paint, bitmap, imageView));
        colorPickerDialogBuilder.builder.setNegativeButton("Cancel", NoOpDialogClickListener.INSTANCE);
        // build() is called only after both buttons are set. The dialog is then shown, and the
        // handler returns without waiting for a choice.
        colorPickerDialogBuilder.build().show();
    }
}
