/*
 * Gives every panel the same construction order: each constructor calls the abstract inflateLayout
 * before the subclass constructor body runs, so subclasses can find their views right after
 * super(). usesDorroRiaBar, isFullScreen and getCalculateHeight let whatever shows a chooser ask
 * how to lay it out; the base answers false, false and the measured height.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaBar;

/**
 * A panel of the editor that ChooserPanelAnimator slides up from the bottom. Each chooser inflates
 * its own layout into itself when it is built.
 */
public abstract class Chooser extends RelativeLayout {
    /**
     * The timeline a chooser works on, when it has one.
     */
    public DorroRiaBar mDorroRiaBar;

    public Chooser(Context context) {
        super(context);
        // Runs during super construction, so a subclass's fields still hold their defaults at this
        // point.
        inflateLayout();
    }

    public Chooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public Chooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public abstract void inflateLayout();

    public DorroRiaBar getMDorroRiaBar() {
        return mDorroRiaBar;
    }

    /**
     * True for a chooser that works on the timeline while the preview stays in sight: the panel
     * shrinks the preview to make room for it.
     */
    public boolean usesDorroRiaBar() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * The height this chooser takes at the screen's width.
     */
    public int getCalculateHeight() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Width is fixed to the screen and height left unbounded, so the measured height is what
        // the content asks for at full width; this overwrites the view's current measured size.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }
}
