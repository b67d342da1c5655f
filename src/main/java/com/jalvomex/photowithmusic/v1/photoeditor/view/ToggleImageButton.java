/*
 * Adds no behaviour to CompoundButton: both constructors pass straight through. The checked
 * toggling and the look come from CompoundButton and the layout's drawables.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A button that flips between checked and unchecked on each click; its look comes from the
 * drawables the layout gives it.
 */
public class ToggleImageButton extends CompoundButton {

    public ToggleImageButton(Context context) {
        super(context);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
