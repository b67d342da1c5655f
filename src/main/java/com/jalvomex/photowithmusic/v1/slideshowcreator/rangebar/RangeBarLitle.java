/*
 * Builds the same RangeBar at half the display density, which halves its bar, selector, bubble and
 * text sizes, and turns temporary pins off so the value bubbles are always drawn.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A small range bar: the same bar drawn at half size, used to show ranges already taken next to
 * the one being edited.
 */
public class RangeBarLitle extends RangeBar {

    public RangeBarLitle(Context context) {
        this(context, null);
    }

    public RangeBarLitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDensity(context.getResources().getDisplayMetrics().density / 2);
        setTemporaryPins(false);
    }
}
