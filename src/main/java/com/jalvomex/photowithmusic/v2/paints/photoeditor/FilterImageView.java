/*
 * Wraps AppCompatImageView so the held image can be read back as a Bitmap. Every setter override
 * only forwards to the superclass, so image loading, tinting, levels and matrices behave exactly
 * as in the base widget. getBitmap is the one added method, and it depends on the current drawable
 * being bitmap-backed.
 */
package com.jalvomex.photowithmusic.v2.paints.photoeditor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FilterImageView extends AppCompatImageView {

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overriding without extra logic keeps the base behavior intact, so subclasses or callers can
     * rely on standard ImageView semantics for each setter.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * Returns null when no image has been set, so callers must null-check before filtering or
     * saving.
     */
    public Bitmap getBitmap() {
        if (getDrawable() == null) {
            return null;
        }
        // The cast requires a BitmapDrawable, as set by setImageBitmap; any other drawable type,
        // such as a vector resource or an Icon-backed drawable, throws ClassCastException here.
        return ((BitmapDrawable) getDrawable()).getBitmap();
    }

    @Override
    public void setImageIcon(Icon icon) {
        super.setImageIcon(icon);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageState(int[] state, boolean merge) {
        super.setImageState(state, merge);
    }

    @Override
    public void setImageTintList(ColorStateList tint) {
        super.setImageTintList(tint);
    }

    @Override
    public void setImageTintMode(PorterDuff.Mode tintMode) {
        super.setImageTintMode(tintMode);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }
}
