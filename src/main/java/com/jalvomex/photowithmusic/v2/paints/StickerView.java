/*
 * Draws a list of TransformableShape stickers on top of this layout's children and turns touches
 * into matrix changes on the selected sticker. A down press picks the topmost sticker under the
 * finger, or an icon, and snapshots its matrix into downMatrix. Each later move rebuilds
 * moveMatrix from that snapshot, translating for one finger or scaling and rotating about the
 * two-finger midpoint, and applies it with withMatrix. touchMode carries the gesture state between
 * events: 0 idle, 1 dragging, 2 pinching, 3 icon pressed. onInterceptTouchEvent takes the gesture
 * from child views only when the down point hits an icon or a sticker.
 */
package com.jalvomex.photowithmusic.v2.paints;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.jalvomex.photowithmusic.R;

import app.paint.SizedShape;
import app.paint.TransformableShape;
import app.paint.BlankShape;

import app.util.DensityUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class StickerView extends RelativeLayout {
    public static final int[] STYLEABLE_ATTRIBUTES = new int[]{R.attr.borderAlpha, R.attr.borderColor, R.attr.bringToFrontCurrentSticker, R.attr.showBorder, R.attr.showIcons};

    /**
     * Radius in pixels of the guide circle drawn at the down point while drawCirclePoint and
     * drawingActive are both true.
     */
    public int circleRadius;
    /**
     * Scratch buffers handed to mapCenterPoint; touchPoint is also overwritten by isPointInSticker
     * with the point being tested.
     */
    public final float[] centerValues = new float[2];
    /**
     * When true, a one-finger drag pushes the sticker back so that the center mapCenterPoint
     * reports stays within 0..width and 0..height.
     */
    public boolean constrainToBounds;
    /**
     * Last bounds from onLayout in the parent's coordinates, updated only when the layout actually
     * changed.
     */
    public final RectF layoutBounds = new RectF();
    public TransformableShape currentSticker;
    /**
     * When true, both touch callbacks defer entirely to RelativeLayout, so stickers can be neither
     * selected nor moved.
     */
    public boolean locked;
    /**
     * Order matters: later entries are painted over earlier ones and win hit tests where stickers
     * overlap.
     */
    public final ArrayList stickers = new ArrayList();
    public TransformableShape lastHandlingSticker;
    /**
     * True from a down press until release; gates the guide circle and line.
     */
    public boolean drawingActive;
    public final float[] touchPoint = new float[2];
    public float downX;
    public float downY;
    public float lastTouchX;
    public float lastTouchY;
    public int touchMode = 0;
    public final Matrix sizeMatrix = new Matrix();
    public final Matrix downMatrix = new Matrix();
    public final Matrix moveMatrix = new Matrix();
    public boolean drawCirclePoint = false;
    public final ArrayList icons = new ArrayList(4);
    public SizedShape touchedIcon;
    public Paint handlingPaint;
    public PointF midPoint = new PointF();
    public float oldDistance = 0.0f;

    public float oldRotation = 0.0f;
    public int minClickDelayTime = 200;
    /**
     * System touch slop in pixels, compared on release against how far the finger moved since
     * down.
     */
    public int touchSlop;
    public final PointF tempPoint = new PointF();

    public interface OnStickerOperationListener {
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @SuppressLint("ResourceType")
    public StickerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.handlingPaint = new Paint();
        Paint paint = this.handlingPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black_666666));
        // The 2dp stroke is converted to pixels so the guide line keeps the same physical width
        // across screen densities.
        paint.setStrokeWidth((float) DensityUtils.dpToPx(getContext(), 2));
        paint.setStyle(Paint.Style.STROKE);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, STYLEABLE_ATTRIBUTES);
        if (obtainStyledAttributes != null) {
            obtainStyledAttributes.recycle();
        }
    }

    public List<SizedShape> getIcons() {
        return this.icons;
    }

    /**
     * Copies the given entries into the existing list, so later changes to the caller's list are
     * not seen here; invalidate triggers a redraw.
     */
    public void setIcons(List<SizedShape> list) {
        this.icons.clear();
        this.icons.addAll(list);
        invalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // super draws the child views first, so the guide and every sticker appear above them.
        super.dispatchDraw(canvas);
        if (this.drawCirclePoint && this.drawingActive) {
            canvas.drawCircle(this.downX, this.downY, (float) this.circleRadius, this.handlingPaint);
            canvas.drawLine(this.downX, this.downY, this.lastTouchX, this.lastTouchY, this.handlingPaint);
        }
        // Index order means later stickers paint over earlier ones; null entries are skipped.
        for (int i = 0; i < this.stickers.size(); i++) {
            TransformableShape transformableShape = (TransformableShape) this.stickers.get(i);
            if (transformableShape != null) {
                transformableShape.draw(canvas);
            }
        }
        invalidate();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.locked) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // Action 0 is ACTION_DOWN; every other action, and every event while locked, goes to the
        // default interception.
        if (motionEvent.getAction() != 0) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        // Returning true takes the gesture from child views, so this view's onTouchEvent receives
        // the down and the events after it; a miss on both icons and stickers leaves the gesture
        // with the children.
        return findTouchedIcon() != null || findTouchedSticker() != null;
    }

    /**
     * Tests icons in list order against downX/downY, so those must be set before the call; the
     * first match wins, and null means no icon was hit.
     */
    public final SizedShape findTouchedIcon() {
        Iterator it = this.icons.iterator();
        while (it.hasNext()) {
            SizedShape sizedShape = (SizedShape) it.next();
            float dx = sizedShape.width - this.downX;
            float dy = sizedShape.height - this.downY;
            if (dy * dy + dx * dx <= Math.pow(0.0f, 2.0)) {
                return sizedShape;
            }
        }
        return null;
    }

    public final TransformableShape findTouchedSticker() {
        // Walks from the last sticker to the first so that, where stickers overlap, the one drawn
        // on top is found first. Example: with stickers A, B and C all under the finger, C is
        // returned.
        for (int size = this.stickers.size() - 1; size >= 0; size--) {
            if (isPointInSticker((TransformableShape) this.stickers.get(size), this.downX, this.downY)) {
                return (TransformableShape) this.stickers.get(size);
            }
        }
        return null;
    }

    /**
     * Rotates both the sticker's mapped corner points and (x, y) by the negative of the sticker's
     * rotation, so a rotated sticker is tested against an axis-aligned box. Writes into touchPoint
     * and the sticker's scratch arrays; requireNonNull throws NullPointerException for a null
     * sticker.
     */
    public final boolean isPointInSticker(TransformableShape transformableShape, float x, float y) {
        float[] point = this.touchPoint;
        point[0] = x;
        point[1] = y;
        Objects.requireNonNull(transformableShape);
        Matrix rotation = new Matrix();
        Matrix stickerMatrix = transformableShape.matrix;
        stickerMatrix.getValues(transformableShape.convertMatri);
        float[] values = transformableShape.convertMatri;
        // Index 1 is MSKEW_X and index 0 is MSCALE_X; for a rotation by θ with scale s they hold
        // -s·sinθ and s·cosθ.
        double skew = values[1];
        stickerMatrix.getValues(values);
        // undo the sticker's rotation so the hit test runs against an axis-aligned box
        rotation.setRotate(-(float) Math.toDegrees(-Math.atan2(skew, transformableShape.convertMatri[0])));
        transformableShape.setCornerPoints(transformableShape.originCornerPoints);
        transformableShape.mapPoints(transformableShape.cornerPoints, transformableShape.originCornerPoints);
        rotation.mapPoints(transformableShape.pointsComp, transformableShape.cornerPoints);
        rotation.mapPoints(transformableShape.point, point);
        RectF rect = transformableShape.rect;
        float[] corners = transformableShape.pointsComp;
        // The box starts inverted at ±infinity, so the first corner sets every edge and each later
        // corner can only widen it.
        rect.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < corners.length; i += 2) {
            // Corner coordinates are rounded to one decimal place before entering the box; for
            // example 12.345 becomes 12.3.
            float cornerX = Math.round(corners[i - 1] * 10.0f) / 10.0f;
            float cornerY = Math.round(corners[i] * 10.0f) / 10.0f;
            rect.left = cornerX < rect.left ? cornerX : rect.left;
            rect.top = cornerY < rect.top ? cornerY : rect.top;
            rect.right = cornerX > rect.right ? cornerX : rect.right;
            rect.bottom = cornerY > rect.bottom ? cornerY : rect.bottom;
        }
        rect.sort();
        float[] unrotatedPoint = transformableShape.point;
        // Corners and point were rotated about the same origin, so their relative position is
        // preserved and containment in the rotated frame matches containment in the sticker.
        return transformableShape.rect.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }

    /**
     * Angle in degrees of the vector from (x2, y2) to (x1, y1), in the range -180..180; for
     * example (10, 10) against (0, 0) gives 45.
     */
    public final float calculateAngle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2((double) (y1 - y2), (double) (x1 - x2)));
    }

    public void setDrawCirclePoint(boolean drawCirclePoint) {
        this.drawCirclePoint = drawCirclePoint;
        // Clearing drawingActive hides the guide until the next down press sets it again.
        this.drawingActive = false;
    }

    public void setHandlingSticker(TransformableShape transformableShape) {
        // The previous selection is kept in lastHandlingSticker before it is replaced.
        this.lastHandlingSticker = this.currentSticker;
        this.currentSticker = transformableShape;
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return null;
    }

    public TransformableShape getCurrentSticker() {
        return this.currentSticker;
    }

    public TransformableShape getLastHandlingSticker() {
        return this.lastHandlingSticker;
    }

    public Matrix getDownMatrix() {
        return this.downMatrix;
    }

    public int getStickerCount() {
        return this.stickers.size();
    }

    public List<TransformableShape> getStickers() {
        // Returns the live list, so adding or removing through it changes what is drawn and
        // hit-tested.
        return this.stickers;
    }

    public Matrix getMoveMatrix() {
        return this.moveMatrix;
    }

    public Matrix getSizeMatrix() {
        return this.sizeMatrix;
    }

    public void setCircleRadius(int radius) {
        this.circleRadius = radius;
    }

    public int getMinClickDelayTime() {
        return this.minClickDelayTime;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float f;
        for (int i5 = 0; i5 < this.stickers.size(); i5++) {
            TransformableShape transformableShape = (TransformableShape) this.stickers.get(i5);
            if (transformableShape != null) {
                // Each sticker's matrix is reset and rebuilt from sizeMatrix, which discards any
                // earlier drags, pinches and rotations.
                this.sizeMatrix.reset();
                float width = (float) getWidth();
                float height = (float) getHeight();
                float width2 = transformableShape.getWidth();
                float height2 = transformableShape.getHeight();
                // The sticker is centered, then scaled about the view center by half the ratio
                // along the view's shorter side. Example: a 1000×2000 view and a 200×100 sticker
                // translate by (400, 950), f = 1000/200 = 5 is halved to 2.5, giving a 500×250
                // sticker centered at (500, 1000).
                this.sizeMatrix.postTranslate((width - width2) / 2.0f, (height - height2) / 2.0f);
                if (width < height) {
                    f = width / width2;
                } else {
                    f = height / height2;
                }
                Matrix matrix = this.sizeMatrix;
                f /= 2.0f;
                matrix.postScale(f, f, width / 2.0f, height / 2.0f);
                transformableShape.matrix.reset();
                transformableShape.withMatrix(this.sizeMatrix);
                invalidate();
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.layoutBounds.left = (float) left;
            this.layoutBounds.top = (float) top;
            this.layoutBounds.right = (float) right;
            this.layoutBounds.bottom = (float) bottom;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.locked) {
            return super.onTouchEvent(motionEvent);
        }
        Matrix matrix;
        int action = motionEvent.getActionMasked();
        // Masked actions are 0 DOWN, 1 UP, 2 MOVE, 5 POINTER_DOWN and 6 POINTER_UP. The nested
        // checks route each one to its block, DOWN is handled last, and any other action is simply
        // consumed.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 5) {
                        if (action == 6) {
                            // Lifting a non-last finger ends the pinch; moves then do nothing
                            // until the next down sets mode 1.
                            this.touchMode = 0;
                        }
                        return true;
                    }
                    // Baseline distance and angle between pointers 0 and 1; each pinch move
                    // compares against these.
                    this.oldDistance = getPointerDistance(motionEvent);
                    this.oldRotation = getPointerAngle(motionEvent);
                    if (motionEvent.getPointerCount() < 2) {
                        this.midPoint.set(0.0f, 0.0f);
                    } else {
                        // The midpoint is fixed here and serves as the pivot for the whole pinch,
                        // even if the fingers drift.
                        float midX = (motionEvent.getX(1) + motionEvent.getX(0)) / 2.0f;
                        float midY = (motionEvent.getY(1) + motionEvent.getY(0)) / 2.0f;
                        this.midPoint.set(midX, midY);
                    }
                    // Pinch mode starts only when the second finger lands inside the selected
                    // sticker and no icon is hit at the first finger's down point; otherwise the
                    // mode set at down is kept.
                    if (this.currentSticker != null && isPointInSticker(this.currentSticker, motionEvent.getX(1), motionEvent.getY(1)) && findTouchedIcon() == null) {
                        this.touchMode = 2;
                    }
                    return true;
                }
                if (this.touchMode == 1) {
                    // lastTouchX/Y feed the guide line that dispatchDraw draws from the down
                    // point.
                    this.lastTouchX = motionEvent.getX();
                    this.lastTouchY = motionEvent.getY();
                    if (this.drawCirclePoint) {
                        throw null;
                    }
                    if (this.currentSticker != null) {
                        // Starting from downMatrix on every move makes the translation the total
                        // displacement since down, not a per-event increment. Example: a down at
                        // (100, 100) and a move to (130, 90) translate the snapshot by (30, -10).
                        this.moveMatrix.set(this.downMatrix);
                        TransformableShape transformableShape = this.currentSticker;
                        if (!(transformableShape instanceof BlankShape)) {
                            matrix = this.moveMatrix;
                            matrix.postTranslate(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
                        } else if (((BlankShape) transformableShape) == null) {
                            this.moveMatrix.postTranslate(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
                        } else {
                            matrix = this.moveMatrix;
                            matrix.postTranslate(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
                        }
                        this.currentSticker.withMatrix(this.moveMatrix);
                        if (this.constrainToBounds) {
                            // shift the sticker back so its center stays inside the view
                            TransformableShape sticker = this.currentSticker;
                            int width = getWidth();
                            int height = getHeight();
                            sticker.mapCenterPoint(this.tempPoint, this.centerValues, this.touchPoint);
                            PointF center = this.tempPoint;
                            // Example: with width 1000 and the center at x = 1100, dx is -100; a
                            // center at x = -40 gives dx = 40; a center inside the view gives a
                            // shift of 0.
                            float dx = center.x > (float) width ? (float) width - center.x : center.x < 0.0f ? -center.x : 0.0f;
                            float dy = center.y > (float) height ? (float) height - center.y : center.y < 0.0f ? -center.y : 0.0f;
                            sticker.matrix.postTranslate(dx, dy);
                        }
                    }
                } else if (this.touchMode == 2 && this.currentSticker != null) {
                    float pointerDistance = getPointerDistance(motionEvent);
                    float pointerAngle = getPointerAngle(motionEvent);
                    this.moveMatrix.set(this.downMatrix);
                    matrix = this.moveMatrix;
                    // Scale is the current distance over the baseline, and the rotation is the
                    // change in pointer angle, both about midPoint. Example: a baseline of 200 px
                    // that is now 300 px gives 1.5, and an angle moving from 10° to 40° rotates by
                    // 30°.
                    float f = pointerDistance / this.oldDistance;
                    PointF pointF = this.midPoint;
                    matrix.postScale(f, f, pointF.x, pointF.y);
                    this.moveMatrix.postRotate(pointerAngle - this.oldRotation, this.midPoint.x, this.midPoint.y);
                    this.currentSticker.withMatrix(this.moveMatrix);
                }
                invalidate();
                return true;
            }
            SystemClock.uptimeMillis();
            // Release hides the guide circle and line.
            this.drawingActive = false;
            if (this.drawCirclePoint) {
                motionEvent.getX();
                motionEvent.getY();
                throw null;
            }
            if (this.touchMode == 1 && Math.abs(motionEvent.getX() - this.downX) < ((float) this.touchSlop) && Math.abs(motionEvent.getY() - this.downY) < ((float) this.touchSlop)) {
                if (this.currentSticker != null) {
                    this.touchMode = 4;
                }
            }
            // Every release returns the view to idle mode 0.
            this.touchMode = 0;
            return true;
        }
        // Defaults to drag mode; switched to 3 below if an icon is hit.
        this.touchMode = 1;
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        this.drawingActive = true;
        this.lastTouchX = motionEvent.getX();
        this.lastTouchY = motionEvent.getY();
        if (this.currentSticker == null) {
            this.midPoint.set(0.0f, 0.0f);
        } else {
            // Records the selected sticker's center in midPoint; the distance and angle below are
            // measured from that center to the finger.
            this.currentSticker.mapCenterPoint(this.midPoint, this.centerValues, this.touchPoint);
        }
        double dx = this.midPoint.x - this.downX;
        double dy = this.midPoint.y - this.downY;
        this.oldDistance = (float) Math.sqrt(dy * dy + dx * dx);
        this.oldRotation = calculateAngle(this.midPoint.x, this.midPoint.y, this.downX, this.downY);
        this.touchedIcon = findTouchedIcon();
        if (this.touchedIcon != null) {
            this.touchMode = 3;
        } else {
            // The selection becomes whatever sticker is under the finger, which is null on a miss,
            // so a press on empty space deselects.
            this.currentSticker = findTouchedSticker();
        }
        if (this.currentSticker != null) {
            // Snapshot that every following move rebuilds from.
            this.downMatrix.set(this.currentSticker.matrix);
        }
        if (this.drawCirclePoint) {
            throw null;
        }
        // Returning false on a miss tells the framework this view does not want the rest of the
        // gesture.
        if (!(this.touchedIcon == null && this.currentSticker == null)) {
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Distance between pointers 0 and 1; 0 for a null event or a single pointer. Example: pointers
     * at (0, 0) and (3, 4) give 5.
     */
    public final float getPointerDistance(MotionEvent motionEvent) {
        float f = 0.0f;
        if (motionEvent != null && motionEvent.getPointerCount() >= 2) {
            float x = motionEvent.getX(0);
            float y = motionEvent.getY(0);
            float x2 = motionEvent.getX(1);
            float y2 = motionEvent.getY(1);
            double dx = x - x2;
            double dy = y - y2;
            f = (float) Math.sqrt(dy * dy + dx * dx);
        }
        return f;
    }

    /**
     * Angle of pointer 0 as seen from pointer 1, via calculateAngle; 0 with a null event or fewer
     * than two pointers.
     */
    public final float getPointerAngle(MotionEvent motionEvent) {
        if (motionEvent == null || motionEvent.getPointerCount() < 2) {
            return 0.0f;
        }
        return calculateAngle(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
    }
}
