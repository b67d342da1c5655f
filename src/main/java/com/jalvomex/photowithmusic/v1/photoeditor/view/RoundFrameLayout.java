/*
 * Gives a FrameLayout a rounded-rectangle background held in one GradientDrawable, installed at
 * construction. Each Delegate setter stores the value in a field, changes that same drawable and
 * invalidates the frame, so the change shows on the next draw. The stored fields only record the
 * last value set and are not read back when drawing.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose background is a rounded rectangle; its colour, corner radius and ring are set
 * through getDelegate(). Text layers use it as the highlight behind the text.
 */
public class RoundFrameLayout extends FrameLayout {
    /**
     * Field initialisers run after super() and before the constructor body, so the delegate and
     * its drawable exist when setBackground runs.
     */
    public final Delegate delegate = new Delegate();

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass constructor, so it replaces any background given in the layout
        // attributes.
        setBackground(delegate.background);
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /**
     * Keeps the rounded background of the frame.
     */
    public final class Delegate {
        /**
         * The same object the frame uses as its background, so changing it here changes what the
         * frame draws.
         */
        public final GradientDrawable background = new GradientDrawable();
        public int backgroundColor;
        /**
         * In pixels, as passed to GradientDrawable.setCornerRadius. A value of 0 gives square
         * corners.
         */
        public int cornerRadius;
        public int strokeColor;

        public void setBackgroundColor(int color) {
            backgroundColor = color;
            background.setColor(color);
            invalidate();
        }

        /**
         * Draws a ring of 2 dp in the given colour around the frame.
         */
        public void setStrokeColor(int color) {
            strokeColor = color;
            // The ring width is truncated, not rounded. At density 3 it is 6 px, and at density
            // 2.625 the product 5.25 becomes 5 px.
            background.setStroke((int) (2 * getResources().getDisplayMetrics().density), color);
            invalidate();
        }

        public void setCornerRadius(int radius) {
            cornerRadius = radius;
            background.setCornerRadius(radius);
            invalidate();
        }
    }
}
