/*
 * Keeps the chosen colour both in memory and in the preference store; the static onColorSelected
 * updates both and then tells the preference screen to refresh.
 */
package com.jalvomex.photowithmusic.v1.colorpicker;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference whose value is a colour chosen in the colour picker dialog.
 */
public class ColorPickerPreference extends Preference {
    public int selectedColor;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour chosen in the dialog becomes the stored value. */
    public static void onColorSelected(ColorPickerPreference preference, int color) {
        preference.selectedColor = color;
        // persistInt writes only when the preference is persistent and has a key, while
        // selectedColor is set either way.
        preference.persistInt(color);
        preference.notifyChanged();
    }
}
