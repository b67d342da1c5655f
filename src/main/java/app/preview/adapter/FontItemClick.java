/*
 * Handles a tap on one row of the font list that FontPickClick shows. The row position indexes the
 * same path list the dialog's FontAdapter displays. The chosen path is loaded as a typeface onto
 * the held TextView and stored as fontPath on the text item's SlideshowState.seekItems entry. Then
 * drawTextFrame is called, and finally the dialog closes.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.SlideshowState;

import java.util.ArrayList;
import java.util.Objects;

public final class FontItemClick implements AdapterView.OnItemClickListener {

    public final TextFrameAdapter adapter;
    public final ArrayList fonts;
    public final int index;
    public final TextView textView;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final Dialog dialog;

    public FontItemClick(TextFrameAdapter textFrameAdapter, ArrayList arrayList, int i, TextView textView, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView, Dialog dialog) {
        this.adapter = textFrameAdapter;
        this.fonts = arrayList;
        this.index = i;
        this.textView = textView;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TextFrameAdapter textFrameAdapter = this.adapter;
        ArrayList arrayList = this.fonts;
        int i2 = this.index;
        TextView textView = this.textView;
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        Bitmap bitmap = this.bitmap;
        ImageView imageView = this.imageView;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(textFrameAdapter);
        String str = (String) arrayList.get(i);
        // Typeface.createFromFile reads the font straight from the path, so the path must point to
        // a readable font file on the device.
        textView.setTypeface(Typeface.createFromFile(str), Typeface.NORMAL);
        SlideshowState.seekItems.get(i2).fontPath = str;
        textFrameAdapter.drawTextFrame(i2, canvas, paint, bitmap, imageView);
        dialog.dismiss();
    }
}
