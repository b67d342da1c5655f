/*
 * An image view that is always square, with each side equal to its measured height and the
 * measured width ignored.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class Util_NewView extends AppCompatImageView {
    @Override
    public final void onMeasure(int i, int i2) {
        // super measures first, so the height is valid. For example, a measured 300x120 is changed
        // to 120x120.
        super.onMeasure(i, i2);
        int measuredHeight = getMeasuredHeight();
        setMeasuredDimension(measuredHeight, measuredHeight);
    }

    public Util_NewView(Context context) {
        super(context);
    }

    public Util_NewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Util_NewView(Context context, AttributeSet attributeSet,
                        int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
