/*
 * A clickable image whose setInstanceClick wraps a Kotlin no-argument function as the click
 * listener, replacing any listener set before.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An image button: a tap runs the action given to setInstanceClick. */
public class RippleImageView extends AppCompatImageView {
    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable from construction, even before a listener is set.
        setClickable(true);
    }

    public void setInstanceClick(Function0<Unit> onClick) {
        setOnClickListener(v -> onClick.invoke());
    }
}
