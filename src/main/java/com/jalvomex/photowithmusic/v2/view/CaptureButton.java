/*
 * Draws a round capture button and turns a press-and-release into a screenshot request. onDraw
 * paints a filled rounded square at the centre and a ring around it. Both use pressedColor while
 * pressed and normalColor otherwise. The ring's radius shrinks by animationStep each frame until
 * it reaches minRadius. onLayout sets the radii from the view width. onTouchEvent sets the pressed
 * state, posts a delayed message on the handler and, on release, asks FaceStickerActivity to
 * capture through the gesture listener. For a capture to happen, setOnGestureListener must be
 * called before the finger lifts.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.content.Context;
import android.graphics.Canvas;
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
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity.CaptureGestureListener;

import androidx.core.content.ContextCompat;

public final class CaptureButton extends AppCompatImageView {
    public Paint paint;
    public final Handler handler;
    /**
     * Set true on ACTION_DOWN and false on ACTION_UP; onDraw chooses its color from it.
     */
    public boolean pressed;
    public float strokeWidth;
    public GestureListener gestureListener;
    /**
     * Both colors hold color resource IDs, not ARGB values, and each draw resolves them through
     * ContextCompat.getColor.
     */
    public int pressedColor;
    public int normalColor;
    /**
     * The radii stay 0 until onLayout fills them. currentRadius also starts at 0, so the first
     * draw snaps it up to minRadius.
     */
    public float minRadius;
    public float maxRadius;
    public float currentRadius;
    /**
     * Pixels the ring radius loses per frame, read from the dp3 dimension.
     */
    public float animationStep;
    public float defaultStrokeWidth;


    public interface GestureListener {

    }

    public CaptureButton(Context context) {
        super(context);
        // This constructor uses the standalone CaptureHandler, and the other two build an inline
        // main-looper handler. Either one receives message 0, which is posted after touch down.
        this.handler = new CaptureHandler(Looper.getMainLooper());
        this.init();
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                GestureListener listener = gestureListener;
            }
        };
        this.init();
    }

    public CaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Handler mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                GestureListener listener = gestureListener;
            }
        };
        this.handler = mainHandler;
        this.init();
    }

    public final void init() {
        this.pressedColor = R.color.video_gray;
        this.normalColor = android.R.color.white;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        // getDimension returns pixels already scaled for screen density.
        this.strokeWidth = getResources().getDimension(R.dimen.dp7);
        this.paint.setStrokeWidth(this.strokeWidth);
        getResources().getDimension(R.dimen.dp7);
        this.animationStep = getResources().getDimension(R.dimen.dp3);
        getResources().getDimension(R.dimen.dp1);
        // Kept so onDraw can restore the stroke width after drawing the filled square.
        this.defaultStrokeWidth = this.strokeWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.pressed) {
            
            // One Paint serves both shapes, so its style, width and color are reset before each
            // shape is drawn.
            Paint activePaint = this.paint;
            Context context = this.getContext();

            activePaint.setColor(ContextCompat.getColor(context, this.pressedColor));
            activePaint = this.paint;
            activePaint.setStyle(Paint.Style.FILL);
            Point point = new Point(this.getWidth() / 2, this.getHeight() / 2);
            float centerX = (float) point.x;
            float centerY = (float) point.y;
            // The square is a fixed 44 by 44 raw pixels around the centre with 6-pixel corners,
            // and is not scaled by density.
            RectF rectF = new RectF(centerX - (float) 22, centerY - (float) 22, (float) point.x + (float) 22, (float) point.y + (float) 22);
            canvas.drawRoundRect(rectF, (float) 6.0F, (float) 6.0F, this.paint);
            activePaint = this.paint;
            activePaint.setStyle(Paint.Style.STROKE);
            this.strokeWidth = this.defaultStrokeWidth;
            activePaint = this.paint;
            activePaint.setStrokeWidth(this.strokeWidth);
            activePaint = this.paint;
            activePaint.setColor(ContextCompat.getColor(this.getContext(), this.pressedColor));
            // Shrink the ring step by step down to the minimum radius while pressed
            if (this.currentRadius > this.minRadius) {
                this.currentRadius -= this.animationStep;
                this.invalidate();
            } else if (this.currentRadius < this.minRadius) {
                this.currentRadius = this.minRadius;
                this.invalidate();
            }

            canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, this.currentRadius, this.paint);
        } else {
            Paint activePaint = this.paint;
            Context context = this.getContext();


            activePaint.setColor(ContextCompat.getColor(context, this.normalColor));
            activePaint = this.paint;
            activePaint.setStyle(Paint.Style.FILL);
            Point point = new Point(this.getWidth() / 2, this.getHeight() / 2);
            float centerX = (float) point.x;
            float centerY = (float) point.y;
            RectF rectF = new RectF(centerX - (float) 22, centerY - (float) 22, (float) point.x + (float) 22, (float) point.y + (float) 22);
            canvas.drawRoundRect(rectF, (float) 6.0F, (float) 6.0F, this.paint);
            activePaint = this.paint;
            activePaint.setStyle(Paint.Style.STROKE);
            this.strokeWidth = this.defaultStrokeWidth;
            activePaint = this.paint;
            activePaint.setStrokeWidth(this.strokeWidth);
            activePaint = this.paint;
            activePaint.setColor(ContextCompat.getColor(this.getContext(), this.normalColor));
            // Subtracting the step can undershoot. With currentRadius 45, minRadius 40 and step 9,
            // the radius becomes 36, and the next frame snaps it back to 40. Each change calls
            // invalidate, which schedules another onDraw and so drives the animation.
            if (this.currentRadius > this.minRadius) {
                this.currentRadius -= this.animationStep;
                this.invalidate();
            } else if (this.currentRadius < this.minRadius) {
                this.currentRadius = this.minRadius;
                this.invalidate();
            }

            canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, this.currentRadius, this.paint);
        }


    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The zero check means the radii are computed once, on the first layout, and later size
        // changes keep them. Example: width 200 and strokeWidth 20 give maxRadius 80 and minRadius
        // 40.
        if (this.maxRadius == 0.0F) {
            this.maxRadius = (float) this.getWidth() * 0.5F - this.strokeWidth;
            this.minRadius = (float) this.getWidth() * 0.3F - this.strokeWidth;
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent views from intercepting the rest of this gesture until the finger
                // lifts.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                event.getRawX();
                event.getRawY();
                // Message 0 is due 100 ms after the press. removeMessages on release cancels it if
                // the finger lifts first.
                this.handler.sendEmptyMessageDelayed(0, 100L);
                this.pressed = true;
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                event.getRawX();
                event.getRawY();
                GestureListener listener = this.gestureListener;
                if (listener != null) {
                    // The listener must be a FaceStickerActivity.CaptureGestureListener; any other
                    // GestureListener implementation makes this cast throw ClassCastException. The
                    // capture runs only when a listener was set.
                    FaceStickerActivity.captureScreenshot(((CaptureGestureListener) listener).getActivity());
                }

                this.pressed = false;
                this.handler.removeMessages(0);
                this.invalidate();
                break;
        }

        // Returning true for every event keeps this view receiving the later events of the
        // gesture, including ACTION_UP. Only ACTION_DOWN and ACTION_UP change state.
        return true;

    }

    public final void setOnGestureListener(GestureListener listener) {

        this.gestureListener = listener;
    }
}
