/*
 * Colour picker callback: splits the chosen ARGB int into its channels, e.g. 0x80FF0000 gives red
 * 255, green 0, blue 0 and alpha 128, and passes them to the chooser's effectListener. allColors
 * is ignored.
 */
package app.editor.effect;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import colordialog.ColorPickerCallback;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

/**
 * Makes the colour picked in the dialog the background and brings the chooser's rows back.
 */
public final class ApplyBackgroundColorListener implements ColorPickerCallback {
    public final BackgroundChooser chooser;

    public ApplyBackgroundColorListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Type 0 is a plain colour, given as red, green, blue and alpha.
        this.chooser.effectListener.onEffectApplied(0, 0, Color.red(selectedColor), Color.green(selectedColor),
                Color.blue(selectedColor), Color.alpha(selectedColor), "");
        // Panels come back only after the effect has been applied.
        this.chooser.primaryPanel.setVisibility(View.VISIBLE);
        this.chooser.secondaryPanel.setVisibility(View.VISIBLE);
    }
}
