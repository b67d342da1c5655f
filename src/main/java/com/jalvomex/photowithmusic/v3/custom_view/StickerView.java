/*
 * Draws stickerBitmap through stickerMatrix, which setBitmap resets to a centred, fitted placement
 * and which touches then translate or scale. In edit mode it adds the mapped bounds as a frame, a
 * filled delete circle at the top left and an outlined scale circle at the bottom right. A press
 * picks a mode: delete, scale, move (which also enters edit mode), or refuse the touch when
 * outside. Moves apply that mode until the lift or cancel. With no bitmap nothing is drawn and no
 * touch is taken.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A sticker over the preview: stickerBitmap drawn through stickerMatrix. In edit mode it shows a
 * frame and a delete corner (top left); dragging moves it, dragging the bottom-right corner
 * scales it.
 */
public class StickerView extends View {
    public Bitmap stickerBitmap;
    public final Matrix stickerMatrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit;
    private Function0<Unit> deleteCallback;
    private float lastX;
    private float lastY;
    private int mode; // 0 none, 1 move, 2 scale
    private final float cornerSize;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        deletePaint.setColor(Color.RED);
        cornerSize = 24 * context.getResources().getDisplayMetrics().density;
    }

    public Bitmap getBitmap() {
        return stickerBitmap;
    }

    /** Places the bitmap in the middle of a width x height area at half the smaller side. */
    public void setBitmap(Bitmap bitmap, boolean inEdit, int width, int height) {
        this.stickerBitmap = bitmap;
        this.inEdit = inEdit;
        stickerMatrix.reset();
        // The sticker's width becomes half the smaller side: a 1080x1920 area and a 400x200 bitmap
        // give side 540, scale 1.35 and a 540x270 sticker placed at (270, 825).
        float side = Math.max(1, Math.min(width, height)) / 2f;
        // Only the width is fitted, so a tall bitmap can end up taller than side.
        float scale = side / Math.max(bitmap.getWidth(), 1);
        stickerMatrix.postScale(scale, scale);
        stickerMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setDeleteCallback(Function0<Unit> callback) {
        this.deleteCallback = callback;
    }

    private RectF bounds() {
        RectF rect = new RectF(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());
        stickerMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stickerBitmap == null) return;
        canvas.drawBitmap(stickerBitmap, stickerMatrix, null);
        if (inEdit) {
            RectF rect = bounds();
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, cornerSize / 2f, deletePaint);
            canvas.drawCircle(rect.right, rect.bottom, cornerSize / 2f, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickerBitmap == null) return false;
        RectF rect = bounds();
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The delete test runs before the scale test, and both use radius cornerSize,
                // twice the drawn circle's radius.
                if (inEdit && Math.hypot(x - rect.left, y - rect.top) < cornerSize) {
                    if (deleteCallback != null) deleteCallback.invoke();
                    return true;
                }
                if (inEdit && Math.hypot(x - rect.right, y - rect.bottom) < cornerSize) {
                    mode = 2;
                } else if (rect.contains(x, y)) {
                    mode = 1;
                    setInEdit(true);
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    stickerMatrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    // Scales about the sticker centre by the ratio of the finger's distance from
                    // it after and before this step; going from 100 to 120 px away multiplies the
                    // size by 1.2. rect still reflects the matrix from before this step.
                    float before = (float) Math.hypot(lastX - rect.centerX(), lastY - rect.centerY());
                    float after = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    // Skipped when the last point lies exactly on the centre, to avoid dividing by
                    // zero.
                    if (before > 0) {
                        float s = after / before;
                        stickerMatrix.postScale(s, s, rect.centerX(), rect.centerY());
                    }
                }
                // The last point advances every step, so each move applies only its own delta.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
