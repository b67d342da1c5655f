/*
 * A record button drawn as a colored square inside a ring, with its animation and gesture
 * callbacks driven by touch events. onTouchEvent flips pressed and touching on alternate events of
 * action 1 and posts a delayed message. The longPressHandler fires onLongPress if that message is
 * still pending after 100 ms, and the next event reports either a click or a long-press release,
 * depending on whether the message is still pending. onDraw reads pressed each frame: while
 * pressed it grows the ring to maxRadius and then pulses its stroke, and while released it shrinks
 * the ring back to MIN_RADIUS. Both radii come from onLayout, so before layout they are zero.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvomex.photowithmusic.R;

import androidx.core.content.ContextCompat;

public final class RecordButton extends AppCompatImageView
{
    /**
     * Current ring radius in pixels; onDraw steps it each frame toward maxRadius while pressed, or
     * toward MIN_RADIUS while released.
     */
    public float circleRadius;
    public float circleStep;
    /**
     * Set by onTouchEvent and read by onDraw to choose between the growing and the shrinking
     * animation.
     */
    public boolean pressed;
    public float minStrokeWidth;
    public float maxStrokeWidth;
    /**
     * Becomes true once the ring has reached maxRadius while pressed, and is cleared on every
     * released draw.
     */
    public boolean pulsing;
    public float pulseStep;
    /**
     * Chooses whether the stroke widens or narrows on the next pulsing frame.
     */
    public boolean pulseGrowing;
    /**
     * Set once in onLayout; a value of 0 means layout has not run yet.
     */
    public float maxRadius;
    public float MIN_RADIUS;
    public float strokeWidth;
    /**
     * True between the event that starts a press and the one that ends it.
     */
    public boolean touching;
    /**
     * Largest raw-coordinate movement, on each axis, that still counts as a click.
     */
    public float touchSlop;
    public float downRawX;
    public float downRawY;
    public Paint paint;
    public OnGestureListener gestureListener;
    public int fillColorRes;
    public int ringColorRes;
    public final Handler longPressHandler;
    
    public RecordButton(final Context context) {
        super(context);
        this.pulsing = false;
        this.touching = false;
        // This handler calls onLongPress when the delayed message fires. Its
        // pending state still decides click versus release.
        this.longPressHandler = this.getClickHandler();
        this.initDefaults();
    }
    
    public RecordButton(final Context context, final AttributeSet set) {
        super(context, set);
        this.pulsing = false;
        this.touching = false;
        this.longPressHandler = this.getClickHandler();
        this.initDefaults();
    }
    
    public RecordButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.pulsing = false;
        this.touching = false;
        this.longPressHandler = this.getClickHandler();
        this.initDefaults();
    }
    
    /**
     * minStrokeWidth keeps the starting width so the released draw can restore it after pulsing,
     * and maxStrokeWidth is double that width; pulseStep is a quarter of the dp1 dimension, so the
     * pulse changes the width in small steps.
     */
    public final void initDefaults() {
        this.fillColorRes = R.color.video_gray;
        this.ringColorRes = android.R.color.white;
        (this.paint = new Paint()).setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.strokeWidth = this.getResources().getDimension(R.dimen.dp7);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.touchSlop = this.getResources().getDimension(R.dimen.dp7);
        this.circleStep = this.getResources().getDimension(R.dimen.dp3);
        this.pulseStep = this.getResources().getDimension(R.dimen.dp1) / 4.0f;
        this.minStrokeWidth = this.strokeWidth;
        this.maxStrokeWidth = this.strokeWidth * 2.0f;
    }
    
    @Override
    public final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // Computed only once, so later size changes keep the first radii; for example, width 200
        // and strokeWidth 14 give maxRadius 86 and MIN_RADIUS 46.
        if (this.maxRadius == 0.0f) {
            this.maxRadius = this.getWidth() * 0.5f - this.strokeWidth;
            this.MIN_RADIUS = this.getWidth() * 0.3f - this.strokeWidth;
        }
    }
    
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // While pressed, draws a filled 54 px square and a ring, both in fillColorRes; the
        // invalidate at the end makes the view redraw every frame for as long as it stays pressed.
        if (this.pressed) {
            final Paint paint = this.paint;
            paint.setColor(ContextCompat.getColor(this.getContext(), this.fillColorRes));
            this.paint.setStyle(Paint.Style.FILL);
            final Point center = new Point(this.getWidth() / 2, this.getHeight() / 2);
            final int x = center.x;
            final int y = center.y;
            final RectF rectF = new RectF(x - 27, y - 27, x + 27, y + 27);
            final float n = 6.0f;
            canvas.drawRoundRect(rectF, n, n, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            final Paint paint2 = this.paint;
            paint2.setColor(ContextCompat.getColor(this.getContext(), this.fillColorRes));
            // While pulsing, the radius is recomputed from the width, so it shrinks as the stroke
            // widens: at width 200, a stroke of 14 gives 76 and a stroke of 28 gives 62.
            if (this.pulsing) {
                // Stroke width oscillates between min and max while held
                if (this.pulseGrowing) {
                    this.strokeWidth += this.pulseStep;
                    // The width can pass maxStrokeWidth by up to one pulseStep before it turns
                    // back, and the same holds at minStrokeWidth.
                    if (this.strokeWidth > this.maxStrokeWidth) {
                        this.pulseGrowing = false;
                    }
                }
                else {
                    this.strokeWidth -= this.pulseStep;
                    if (this.strokeWidth < this.minStrokeWidth) {
                        this.pulseGrowing = true;
                    }
                }
                this.paint.setStrokeWidth(this.strokeWidth);
                this.circleRadius = this.getWidth() * 0.45f - this.strokeWidth;
            }
            else if (this.circleRadius < this.maxRadius) {
                this.circleRadius += this.circleStep;
            }
            else if (this.circleRadius >= this.maxRadius) {
                this.circleRadius = this.maxRadius;
                this.pulsing = (this.pulseGrowing = true);
            }
            final float n2 = (float)this.getWidth();
            final float n3 = 2.0f;
            canvas.drawCircle(n2 / n3, this.getHeight() / n3, this.circleRadius, this.paint);
            this.invalidate();
        }
        else {
            // While released, draws a red 44 px square and a ring in ringColorRes, and resets
            // pulsing and the stroke width so the next press starts from minStrokeWidth.
            final Paint paint3 = this.paint;
            paint3.setColor(Color.RED);
            this.paint.setStyle(Paint.Style.FILL);
            final Point center2 = new Point(this.getWidth() / 2, this.getHeight() / 2);
            final int x2 = center2.x;
            final int y2 = center2.y;
            final RectF rectF2 = new RectF(x2 - 22, y2 - 22, x2 + 22, y2 + 22);
            final float n4 = 6.0f;
            canvas.drawRoundRect(rectF2, n4, n4, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            final boolean pulsing = false;
            this.pulsing = pulsing;
            final float minStrokeWidth = this.minStrokeWidth;
            this.strokeWidth = minStrokeWidth;
            this.paint.setStrokeWidth(minStrokeWidth);
            final Paint paint4 = this.paint;
            paint4.setColor(ContextCompat.getColor(this.getContext(), this.ringColorRes));
            // The radius shrinks by circleStep each frame, and the view redraws only while it
            // differs from MIN_RADIUS; an undershoot is clamped on the next frame. On the first
            // draw after layout circleRadius is still 0, so it jumps straight to MIN_RADIUS.
            if (this.circleRadius > this.MIN_RADIUS) {
                this.circleRadius -= this.circleStep;
                this.invalidate();
            }
            else if (this.circleRadius < this.MIN_RADIUS) {
                this.circleRadius = this.MIN_RADIUS;
                this.invalidate();
            }
            final float n5 = (float)this.getWidth();
            final float n6 = 2.0f;
            canvas.drawCircle(n5 / n6, this.getHeight() / n6, this.circleRadius, this.paint);
        }
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Only events with action 1 (ACTION_UP) are handled, and touching flips on each one, so
        // one event starts a press and the next ends it; every event is consumed by returning
        // true.
        if (motionEvent.getAction() == 1) {
            if (this.touching) {
                this.touching = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                final float rawX = motionEvent.getRawX();
                final float rawY = motionEvent.getRawY();
                // A pending message means less than 100 ms has passed since the press began, so a
                // click is reported only if the raw position also moved less than touchSlop on
                // both axes; a quick event that moved further reports nothing.
                if (this.longPressHandler.hasMessages(0)) {
                    if (Math.abs(rawX - this.downRawX) < this.touchSlop && Math.abs(rawY - this.downRawY) < this.touchSlop) {
                        if (this.gestureListener != null) {
                            this.gestureListener.onClick();
                        }
                    }
                }
                else if (this.gestureListener != null) {
                    // The message has already fired onLongPress, so this event is its release.
                    this.gestureListener.onLongPressRelease();
                }
                this.pressed = false;
                // Clears any pending message so that onLongPress cannot fire after a click.
                this.longPressHandler.removeMessages(0);
            }
            else {
                // Stops the parent from intercepting events until the press ends.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.downRawX = motionEvent.getRawX();
                this.downRawY = motionEvent.getRawY();
                this.touching = true;
                // The what value 0 is the one that hasMessages and removeMessages check.
                this.longPressHandler.sendEmptyMessageDelayed(0, 100L);
                this.pressed = true;
            }
            this.invalidate();
        }
        return true;
    }
    
    public final void setOnGestureListener(final OnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
    
    /**
     * Any message, whatever its what value, calls onLongPress on the main thread; a null listener
     * is skipped.
     */
    private Handler getClickHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(final Message message) {
                if (RecordButton.this.gestureListener != null) {
                    RecordButton.this.gestureListener.onLongPress();
                }
            }
        };
    }
    
    /**
     * Receives callbacks from onTouchEvent and longPressHandler; onLongPressRelease follows
     * onLongPress when the press ends after the delayed message has fired.
     */
    public interface OnGestureListener
    {
        void onClick();
        
        void onLongPress();
        
        void onLongPressRelease();
    }
}
