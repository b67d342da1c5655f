/*
 * Opens the same colour-picker dialog as ColorPickClick for one text item, with the same title,
 * flower wheel and density. Only the handlers differ: OK runs a ThemeColorListener built from the
 * seven held values, and Cancel gets DialogClickListener.CANCEL_LISTENER. Every click builds and
 * shows a fresh dialog from the adapter's activity.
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

import app.editor.overlay.DialogClickListener;
import colordialog.ColorPickerDialogBuilder;

import java.util.Objects;

public final class DefaultColorPickClick implements View.OnClickListener {

    public final TextFrameAdapter adapter;
    public final int index;
    public final TextView textView;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public DefaultColorPickClick(TextFrameAdapter textFrameAdapter, int i, TextView textView, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView) {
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
        // A null activity stops the click here with a NullPointerException, before the dialog
        // builder is created.
        Objects.requireNonNull(activity);
        ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(activity);
        colorPickerDialogBuilder.setTitle("Select color");
        colorPickerDialogBuilder.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerDialogBuilder.colorPickerView.setDensity(12);
        // The listener gets exactly the values this object was built with. So the index and
        // drawing objects fixed when the row was bound decide which item the colour is applied to.
        colorPickerDialogBuilder.setPositiveButton("OK", new ThemeColorListener(textFrameAdapter, i, textView, canvas, paint, bitmap, imageView));
        colorPickerDialogBuilder.builder.setNegativeButton("Cancel", DialogClickListener.CANCEL_LISTENER);
        colorPickerDialogBuilder.build().show();
    }
}
