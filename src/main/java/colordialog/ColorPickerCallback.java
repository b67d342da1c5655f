/*
 * Called by the dialog builder's positive button, which passes the dialog along with the colour.
 */
package colordialog;

import android.content.DialogInterface;

/**
 * Told the colour chosen when the colour picker dialog's positive button is pressed.
 */
public interface ColorPickerCallback {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
