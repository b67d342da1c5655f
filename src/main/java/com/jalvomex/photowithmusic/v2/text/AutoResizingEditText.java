/*
 * Adds nothing to AppCompatEditText beyond two constructors: one for creating it in code, one for
 * inflating it from an XML layout.
 */
package com.jalvomex.photowithmusic.v2.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of TextDialog.
 */
public class AutoResizingEditText extends AppCompatEditText {

    public AutoResizingEditText(Context context) {
        super(context);
    }

    public AutoResizingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
