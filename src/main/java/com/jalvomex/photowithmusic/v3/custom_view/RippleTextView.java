/*
 * A clickable text view whose setClick wraps a Kotlin no-argument function as its click listener,
 * replacing any earlier one.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A text button: a tap runs the action given to setClick. */
public class RippleTextView extends AppCompatTextView {
    public RippleTextView(Context context) {
        this(context, null);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * onClick is only captured here, so a null function fails when the view is tapped, not when it
     * is set.
     */
    public void setClick(Function0<Unit> onClick) {
        setOnClickListener(v -> onClick.invoke());
    }
}
