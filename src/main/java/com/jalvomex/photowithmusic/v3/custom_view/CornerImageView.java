/*
 * Draws the image centre-cropped and clipped to a rounded rectangle whose 8dp corner radius is
 * turned into pixels by the screen density. onDraw rebuilds the clip path from the current size on
 * every pass, so size changes need no extra handling.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image clipped to rounded corners (8dp). */
public class CornerImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it ends with this view's own content.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
