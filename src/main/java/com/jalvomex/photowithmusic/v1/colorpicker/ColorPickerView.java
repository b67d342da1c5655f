/*
 * Squares the view in onMeasure. onDraw sizes the current pattern to the view and has it draw its
 * dots onto the canvas, and onTouchEvent scans the points that pattern holds to pick the nearest.
 * Touch selection therefore depends on the pattern having produced points in a draw. setWheelType
 * and setDensity change the layout and clear selectedPoint, but selectedColor keeps its value
 * until the next touch.
 */
package com.jalvomex.photowithmusic.v1.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.drawing.HsvColor;
import radial.pattern.CirclePatternBase;
import radial.pattern.GridHuePattern;
import radial.pattern.PatternParams;
import radial.pattern.RingHuePattern;

/**
 * A colour wheel of hue-coloured dots; touching it selects the nearest dot's colour.
 */
public class ColorPickerView extends View {

    /** FLOWER draws dots that grow towards the rim; CIRCLE draws dots of one size. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    /**
     * The default matches FLOWER, the pattern that setWheelType uses for every type except CIRCLE.
     */
    public CirclePatternBase pattern = new RingHuePattern();
    /**
     * One params object is reused for every draw and handed to whichever pattern is current.
     */
    public final PatternParams params = new PatternParams();
    /** Number of rings of dots. */
    public int density = 10;
    /**
     * Stays white until a dot is touched.
     */
    public int selectedColor = Color.WHITE;
    /**
     * When null, no selection ring is drawn; it is replaced on each touch and cleared when the
     * layout changes, since the old point no longer matches a drawn dot.
     */
    public HsvColor selectedPoint;
    public final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setColor(Color.BLACK);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        pattern = wheelType == WHEEL_TYPE.CIRCLE ? new GridHuePattern() : new RingHuePattern();
        selectedPoint = null;
        invalidate();
    }

    /** Two rings at least. */
    public void setDensity(int density) {
        // Values below 2 become 2: for example, 0 or -3 both give 2 rings.
        this.density = Math.max(2, density);
        selectedPoint = null;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side wins; if one side measured 0, the larger side is used so the view does
        // not collapse to nothing.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = getWidth() / 2f;
        // Dots on neighbouring rings touch: the ring step is twice a dot's radius.
        float dotRadius = half / density / 2f;
        params.canvas = canvas;
        params.count = density;
        params.span = half - dotRadius;
        params.baseRadius = dotRadius;
        params.offset = dotRadius / 8f;
        params.alpha = 1f;
        params.brightness = 1f;
        pattern.params = params;
        pattern.draw();
        if (selectedPoint != null) {
            // HsvColor keeps a dot's x and y in its first two fields.
            selectorPaint.setStrokeWidth(dotRadius / 4f);
            canvas.drawCircle(selectedPoint.alpha, selectedPoint.lightness, dotRadius, selectorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A linear scan over all points that compares squared distances, which rank the same as
        // true distances without needing a square root.
        HsvColor nearest = null;
        float best = Float.MAX_VALUE;
        for (Object item : pattern.points) {
            HsvColor point = (HsvColor) item;
            float dx = point.alpha - event.getX();
            float dy = point.lightness - event.getY();
            float distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = point;
            }
        }
        // With no points, nearest stays null and nothing changes, but the event is still consumed.
        if (nearest != null) {
            selectedPoint = nearest;
            selectedColor = nearest.color;
            invalidate();
        }
        // Returning true for every action, down included, keeps the move events coming, so
        // dragging a finger keeps reselecting.
        return true;
    }
}
