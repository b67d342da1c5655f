/*
 * A FrameLayout that makes itself square, sized to the smaller nonzero side given by its parent,
 * and tells an optional listener whenever its size changes.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import listeners.OnSizeChangedListener;

public final class SquareFrameLayout extends FrameLayout
{
    public OnSizeChangedListener sizeChangedListener;
    
    public SquareFrameLayout(final Context context) {
        super(context);
    }
    
    public SquareFrameLayout(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public SquareFrameLayout(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    /**
     * Only the sizes of the specs are read, not their modes. If both are zero it measures normally
     * and then squares to the smaller measured side; if one is zero it uses the other; otherwise
     * it uses the smaller, so 300 by 500 gives 300.
     */
    @Override
    public final void onMeasure(final int n, final int n2) {
        final int size = MeasureSpec.getSize(n);
        final int size2 = MeasureSpec.getSize(n2);
        int n3;
        if (size == 0 && size2 == 0) {
            super.onMeasure(n, n2);
            n3 = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
            this.setMeasuredDimension(n3, n3);
        }
        else {
            if (size == 0 || size2 == 0) {
                n3 = Math.max(size, size2);
            }
            else {
                n3 = Math.min(size, size2);
            }
            // 1073741824 is MeasureSpec.EXACTLY, so the layout and its children are measured
            // against the square side on both axes.
            final int measureSpec = MeasureSpec.makeMeasureSpec(n3, 1073741824);
            super.onMeasure(measureSpec, measureSpec);
        }
    }
    
    @Override
    public final void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // The listener receives no sizes, so it has to read them from the view.
        if (this.sizeChangedListener != null) {
            this.sizeChangedListener.onSizeChanged();
        }
    }
    
    public void setOnSizeChangedListener(final OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }
}
