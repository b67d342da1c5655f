/*
 * Creates the builder and the picker view together in the constructor and wraps the view in a
 * FrameLayout that becomes the dialog's content. The fluent setters forward to one or the other
 * and return this, and build creates the AlertDialog from the shared builder. The colour is read
 * from the view only when the positive button is tapped, not on each touch.
 */
package colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;

/**
 * Builds an AlertDialog holding a ColorPickerView. The positive button reports the selected
 * colour to its ColorPickerCallback; a negative button is set on builder directly.
 */
public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView colorPickerView;

    public ColorPickerDialogBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
        this.colorPickerView = new ColorPickerView(context);
        FrameLayout frame = new FrameLayout(context);
        // Full width and wrapped height; the view's onMeasure then makes it square.
        frame.addView(colorPickerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(frame);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder setWheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setWheelType(wheelType);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerCallback callback) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The view reports white when no dot was touched, so confirming at once gives
                // white.
                int color = colorPickerView.getSelectedColor();
                // The all-colours array holds only the selected colour, once.
                callback.onColorSelected(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
