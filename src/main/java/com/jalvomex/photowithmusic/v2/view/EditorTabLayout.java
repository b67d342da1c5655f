package com.jalvomex.photowithmusic.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Adds nothing to HorizontalScrollView. It can be created in code or inflated from XML, with or
 * without a style.
 */
public final class EditorTabLayout extends HorizontalScrollView {

    public EditorTabLayout(Context context) {
        super(context);
    }

    public EditorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
