package app.shader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jalvomex.photowithmusic.R;

/**
 * Base of the shape shaders: reads the border width from the ShaderImageView attributes, and lets
 * each shape build its outline for a bitmap size and draw the bitmap through it with matrix.
 */
public abstract class BaseShader {
    public final Matrix matrix = new Matrix();
    public int borderWidth;

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyleAttr, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.ShaderImageView_siBorderWidth, borderWidth);
            a.recycle();
        }
    }

    public abstract void calculate(int bitmapWidth, int bitmapHeight, float degrees, float bounceScaleX, float bounceScaleY, float horizontalSpace, float verticalSpace);

    public abstract void draw(Canvas canvas, Paint bitmapPaint, Paint borderPaint);

    public abstract void reset();
}
