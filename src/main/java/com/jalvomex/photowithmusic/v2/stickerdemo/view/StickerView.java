/*
 * All placement lives in the StickerPropertyModel, and a matrix is rebuilt from it on every draw
 * and hit test: shift the bitmap's centre to the origin, scale, rotate, then shift to xLocation,
 * yLocation. Touch runs a small state machine in mode: DRAG from a press inside the bitmap, HANDLE
 * from a press on the bottom-right handle, PINCH when a second finger joins a drag, and NONE
 * otherwise. The handle and pinch gestures record a start distance and angle and set scaling and
 * degree relative to them.
 */
package com.jalvomex.photowithmusic.v2.stickerdemo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

/**
 * One image sticker over the preview. The view fills its parent; the bitmap is drawn around a
 * centre point, scaled and rotated. One finger drags it, the corner handle (or a second finger)
 * scales and rotates it, and the other corner handle deletes it. Every change is written to the
 * model returned by getDataSticker: xLocation/yLocation (the centre in view pixels), scaling,
 * degree, viewWidth/viewHeight (the bitmap's size) and alpha.
 */
public class StickerView extends View {

    public interface StickerListener {
        /**
         * The sticker was touched and should become the one in edit mode.
         */
        void onStickerActivated(StickerView stickerView);

        /**
         * The delete handle was pressed.
         */
        void onStickerDeleted();

        /**
         * The sticker was touched and should move to the front.
         */
        void onStickerBroughtToFront(StickerView stickerView);
    }

    /**
     * Touch states; exactly one is current, and up or cancel resets it to MODE_NONE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_HANDLE = 2;
    private static final int MODE_PINCH = 3;

    private final StickerPropertyModel dataSticker;
    private Bitmap mBitmap;
    private boolean inEdit;
    private StickerListener listener;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * Whether the centre has been set. setBitmap leaves it false when the model has no canvas
     * size, and onSizeChanged then centres the sticker in the view.
     */
    private boolean placed;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    /**
     * These hold the finger distance and angle, and the model's scaling and degree, at the start
     * of a handle or pinch gesture. Each move is measured against these values rather than the
     * previous event.
     */
    private float startDistance;
    private float startAngle;
    private float startScaling;
    private float startDegree;

    public StickerView(Context context, AttributeSet attrs) {
        // A view inflated from XML gets its own fresh model.
        this(context, new StickerPropertyModel(), attrs);
    }

    public StickerView(Context context, StickerPropertyModel model) {
        this(context, model, null);
    }

    private StickerView(Context context, StickerPropertyModel model, AttributeSet attrs) {
        super(context, attrs);
        this.dataSticker = model;
        float density = context.getResources().getDisplayMetrics().density;
        // The handles are drawn with a 12 dp radius, and touches count within twice that, 24 dp.
        this.handleRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    public StickerPropertyModel getDataSticker() {
        return dataSticker;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * A new sticker: unscaled and unrotated, centred in the canvas size the model holds (or in the
     * view once it is laid out when that size is not set).
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        // The model keeps the unscaled bitmap size, which the matrix and the hit test use as the
        // sticker's own coordinate box.
        dataSticker.setViewWidth(bitmap.getWidth());
        dataSticker.setViewHeight(bitmap.getHeight());
        dataSticker.setScaling(1.0f);
        dataSticker.setDegree(0);
        placed = false;
        if (dataSticker.getSizeWidth() > 0 && dataSticker.getSizeHight() > 0) {
            dataSticker.setxLocation(dataSticker.getSizeWidth() / 2f);
            dataSticker.setyLocation(dataSticker.getSizeHight() / 2f);
            placed = true;
        }
        invalidate();
    }

    /**
     * A sticker restored from the project: the bitmap is drawn at the given scale, centre and
     * rotation.
     */
    public void setBitmapUpdate(Bitmap bitmap, float scaling, float xLocation, float yLocation, float degree) {
        this.mBitmap = bitmap;
        dataSticker.setViewWidth(bitmap.getWidth());
        dataSticker.setViewHeight(bitmap.getHeight());
        dataSticker.setScaling(scaling);
        dataSticker.setxLocation(xLocation);
        dataSticker.setyLocation(yLocation);
        dataSticker.setDegree(degree);
        placed = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres only once, and only when a bitmap exists; later size changes keep the user's
        // position.
        if (!placed && mBitmap != null) {
            dataSticker.setxLocation(w / 2f);
            dataSticker.setyLocation(h / 2f);
            placed = true;
        }
    }

    private void updateMatrix() {
        matrix.reset();
        // The post calls apply in order. A 200 by 100 bitmap at scaling 2, degree 0 and centre
        // 500, 400 maps its top-left corner 0, 0 to -100, -50, then -200, -100, then 300, 300.
        matrix.postTranslate(-dataSticker.getViewWidth() / 2f, -dataSticker.getViewHeight() / 2f);
        matrix.postScale(dataSticker.getScaling(), dataSticker.getScaling());
        matrix.postRotate(dataSticker.getDegree());
        matrix.postTranslate(dataSticker.getxLocation(), dataSticker.getyLocation());
    }

    /** The four corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        updateMatrix();
        float w = dataSticker.getViewWidth();
        float h = dataSticker.getViewHeight();
        // The order matters: indices 0, 1 are the top-left corner and 4, 5 the bottom-right, which
        // the handles use.
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        updateMatrix();
        // Alpha is clamped to 0..1 and scaled to 0..255; 0.5 gives 127 after the int cast.
        bitmapPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, dataSticker.getAlpha()))));
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            // The edges go corner to corner with wrap-around, so the fourth corner joins the
            // first.
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], borderPaint);
            }
            // The delete handle sits on the top-left corner and the scale/rotate handle on the
            // bottom-right one.
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.WHITE);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    private boolean isInBitmap(float x, float y) {
        updateMatrix();
        Matrix inverse = new Matrix();
        // A scaling of 0 makes the matrix non-invertible, and such a sticker cannot be hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        // Maps the touch back into bitmap pixels, so rotation and scale need no special cases.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= dataSticker.getViewWidth() && p[1] <= dataSticker.getViewHeight();
    }

    private static boolean near(float x, float y, float px, float py, float radius) {
        float dx = x - px;
        float dy = y - py;
        // Comparing squared distances avoids a square root.
        return dx * dx + dy * dy <= radius * radius;
    }

    private float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private float angle(float x0, float y0, float x1, float y1) {
        // atan2 gives degrees in -180..180, measured with y pointing down as on screen.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                float touchRadius = handleRadius * 2;
                // The handles work only in edit mode. Delete is tested before the scale handle, so
                // where the two overlap on a very small sticker, delete wins.
                if (inEdit && near(x, y, c[0], c[1], touchRadius)) {
                    mode = MODE_NONE;
                    if (listener != null) {
                        listener.onStickerDeleted();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5], touchRadius)) {
                    mode = MODE_HANDLE;
                    // Distance and angle are measured from the sticker's centre to the finger, so
                    // moving the handle outward scales up and moving it around rotates.
                    startDistance = distance(dataSticker.getxLocation(), dataSticker.getyLocation(), x, y);
                    startAngle = angle(dataSticker.getxLocation(), dataSticker.getyLocation(), x, y);
                    startScaling = dataSticker.getScaling();
                    startDegree = dataSticker.getDegree();
                    return true;
                }
                // The hit test uses the transformed bitmap box, not the view bounds, because the
                // view fills its parent.
                if (!isInBitmap(x, y)) {
                    // Leaves the touch to the stickers below this one.
                    mode = MODE_NONE;
                    return false;
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    // A press inside asks the listener to make this the edited sticker and to
                    // bring it forward; setInEdit is left to the listener.
                    listener.onStickerActivated(this);
                    listener.onStickerBroughtToFront(this);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger can turn only a drag into a pinch; during a handle gesture it is
                // ignored.
                if (mode == MODE_DRAG && event.getPointerCount() >= 2) {
                    mode = MODE_PINCH;
                    // Pointers 0 and 1 are the first two fingers currently down.
                    startDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startScaling = dataSticker.getScaling();
                    startDegree = dataSticker.getDegree();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    dataSticker.setxLocation(dataSticker.getxLocation() + x - lastX);
                    dataSticker.setyLocation(dataSticker.getyLocation() + y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_HANDLE && startDistance > 0) {
                    float d = distance(dataSticker.getxLocation(), dataSticker.getyLocation(), x, y);
                    // For example, a start distance of 100 at scaling 1 with the finger now 150
                    // from the centre gives scaling 1.5.
                    dataSticker.setScaling(startScaling * d / startDistance);
                    dataSticker.setDegree(startDegree + angle(dataSticker.getxLocation(), dataSticker.getyLocation(), x, y) - startAngle);
                    invalidate();
                } else if (mode == MODE_PINCH && event.getPointerCount() >= 2 && startDistance > 0) {
                    float d = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    dataSticker.setScaling(startScaling * d / startDistance);
                    dataSticker.setDegree(startDegree + angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - startAngle);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_PINCH) {
                    // The finger left on the sticker keeps dragging it.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    mode = MODE_DRAG;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a gesture resets mode; scaling and degree keep their last values in the
                // model.
                mode = MODE_NONE;
                return true;
            default:
                // Other actions are claimed only while a gesture is in progress.
                return mode != MODE_NONE;
        }
    }
}
