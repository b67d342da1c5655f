/*
 * Draws a tick scale with two draggable pins and turns touches into pin positions. State is kept
 * as tick indices (leftIndex, rightIndex), not values: getPinValue turns an index into a value,
 * valueToIndex and xToIndex go the other way, and indexToX places a tick on screen between barLeft
 * and barRight. Every setter that changes the scale calls clampPins, so the indices stay inside it
 * and left never passes right. A touch picks a pin on ACTION_DOWN and movePin moves it on each
 * event; ACTION_UP or ACTION_CANCEL clears draggedPin and reports the final range.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with ticks from tickStart to tickEnd every tickInterval and two pins that pick a
 * range of tick values. The pins are dragged by touch; each drag step reports the new pin values,
 * and lifting the finger reports them once more.
 */
public class RangeBar extends View {

    /**
     * onPinsChanged is called whenever a dragged pin lands on another tick, onRangeTouched once when
     * the finger is lifted. Both get the values of the left and the right pin.
     */
    public interface OnRangeBarChangeListener {
        void onRangeTouched(int leftPinValue, int rightPinValue);

        void onPinsChanged(int leftPinValue, int rightPinValue);
    }

    /**
     * With these defaults the scale has six ticks, 0 to 5, and the pins start on the first and
     * last of them.
     */
    public float tickStart = 0;
    public float tickEnd = 5;
    public float tickInterval = 1;
    /**
     * Indices into the ticks, from 0 to getTickCount() - 1, kept with leftIndex <= rightIndex.
     */
    public int leftIndex = 0;
    public int rightIndex = 5;

    /**
     * ARGB colours; the boundary ring has alpha zero, so it stays unseen until
     * setSelectorBoundaryColor gives it some.
     */
    public int barColor = 0xFFCCCCCC;
    public int tickColor = 0xFF000000;
    public int pinTextColor = 0xFFFFFFFF;
    public int pinColor = 0xFF0099FF;
    public int connectingLineColor = 0xFF0099FF;
    public int selectorColor = 0xFF0099FF;
    public int selectorBoundaryColor = 0x00000000;
    /**
     * With temporary pins the value bubbles show only while a pin is dragged.
     */
    public boolean temporaryPins = true;

    public OnRangeBarChangeListener listener;

    /**
     * 0 no pin is dragged, 1 the left pin, 2 the right pin.
     */
    public int draggedPin = 0;
    /**
     * Sizes in pixels, scaled from dp by the constructor; RangeBarLitle uses a smaller scale.
     */
    public float density;
    public float barHeight;
    public float selectorRadius;
    public float pinRadius;
    /**
     * One paint is shared by every draw call, so each drawing step first sets the style and colour
     * it needs.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDensity(context.getResources().getDisplayMetrics().density);
    }

    /**
     * All sizes derive from density, so a new density needs a new measure, since onMeasure uses
     * the radii, and a redraw.
     */
    public final void setDensity(float density) {
        this.density = density;
        barHeight = 2 * density;
        selectorRadius = 8 * density;
        pinRadius = 14 * density;
        paint.setTextSize(10 * density);
        requestLayout();
        invalidate();
    }

    public final int getTickCount() {
        // An empty or reversed scale counts as one tick, so index maths still has a valid index 0
        // and never divides by zero.
        if (tickInterval <= 0 || tickEnd <= tickStart) {
            return 1;
        }
        // The count is truncated: start 0, end 5 and interval 2 give (int) 2.5 + 1 = 3 ticks at 0,
        // 2 and 4, so an end that is not on the interval is never reached.
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    public final int getPinValue(int index) {
        // Values are rounded to int: start 0.5, interval 1.5 and index 2 give 3.5, reported as 4.
        return Math.round(tickStart + index * tickInterval);
    }

    public final int getLeftPinValue() {
        return getPinValue(leftIndex);
    }

    public final int getRightPinValue() {
        return getPinValue(rightIndex);
    }

    /**
     * Keeps both pins on the scale after it changed: the right pin stays at or before the last
     * tick and the left pin at or before the right one.
     */
    public final void clampPins() {
        // The right pin is clamped first, so the left one can then be bounded by the right pin's
        // new place.
        int last = getTickCount() - 1;
        rightIndex = Math.max(0, Math.min(rightIndex, last));
        leftIndex = Math.max(0, Math.min(leftIndex, rightIndex));
        invalidate();
    }

    /**
     * Only the value changes, not the indices, so a pin keeps its tick and its reported value
     * moves: index 2 at start 0 and interval 1 is 2, and after setTickStart(10) it is 12.
     */
    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        clampPins();
    }

    public void setTickEnd(float tickEnd) {
        // Must be read before tickEnd changes, because the count it compares against depends on
        // tickEnd.
        boolean rightAtEnd = rightIndex >= getTickCount() - 1;
        this.tickEnd = tickEnd;
        // A right pin that sat on the last tick moves with the end of the scale.
        if (rightAtEnd) {
            // Example: ticks 0 to 5 with the right pin on 5, then setTickEnd(10), put it on index
            // 10; a pin on index 3 would have stayed on 3.
            rightIndex = getTickCount() - 1;
        }
        clampPins();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        clampPins();
    }

    /**
     * Puts the pins on the ticks nearest to the two values, clamped to the scale.
     */
    public void setRangePinsByValue(float leftValue, float rightValue) {
        // The right pin is placed first; if leftValue lies beyond rightValue, clampPins moves the
        // left pin onto the right one.
        rightIndex = valueToIndex(rightValue);
        leftIndex = valueToIndex(leftValue);
        clampPins();
    }

    public final int valueToIndex(float value) {
        if (tickInterval <= 0) {
            return 0;
        }
        // Math.round picks the nearest tick, halves going up: start 0, interval 2 and value 3 give
        // 1.5, so index 2 and value 4. Values off the scale clamp to the first or last tick.
        int index = Math.round((value - tickStart) / tickInterval);
        return Math.max(0, Math.min(index, getTickCount() - 1));
    }

    public void setBarColor(int color) {
        barColor = color;
        invalidate();
    }

    public void setTickColor(int color) {
        tickColor = color;
        invalidate();
    }

    public void setPinTextColor(int color) {
        pinTextColor = color;
        invalidate();
    }

    public void setPinColor(int color) {
        pinColor = color;
        invalidate();
    }

    public void setConnectingLineColor(int color) {
        connectingLineColor = color;
        invalidate();
    }

    public void setSelectorColor(int color) {
        selectorColor = color;
        invalidate();
    }

    public void setSelectorBoundaryColor(int color) {
        selectorBoundaryColor = color;
        invalidate();
    }

    public void setTemporaryPins(boolean temporaryPins) {
        this.temporaryPins = temporaryPins;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the pin bubble above the bar and the selector below it.
        int wanted = (int) (2 * pinRadius + 2 * selectorRadius + 4 * density) + getPaddingTop() + getPaddingBottom();
        // At density 2 the radii are 28 and 16 px, so the wanted height is 56 + 32 + 8 = 96 px
        // plus padding, which resolveSize still lets the parent limit; the width takes whatever
        // the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    public final float barLeft() {
        // The bar is inset by pinRadius on both sides so the bubble over the first or last tick is
        // not cut off.
        return getPaddingLeft() + pinRadius;
    }

    public final float barRight() {
        return getWidth() - getPaddingRight() - pinRadius;
    }

    public final float barY() {
        // Below the bar stay selectorRadius and 2dp for the selector circle; the bubble from
        // drawSelector reaches selectorRadius + 2 * pinRadius above it, which together fit the
        // height onMeasure asks for.
        return getHeight() - getPaddingBottom() - selectorRadius - 2 * density;
    }

    public final float indexToX(int index) {
        int last = getTickCount() - 1;
        if (last <= 0) {
            return barLeft();
        }
        // Linear between the bar ends: barLeft 28, barRight 528 and six ticks put index 2 at 28 +
        // 500 * 2 / 5 = 228.
        return barLeft() + (barRight() - barLeft()) * index / last;
    }

    public final int xToIndex(float x) {
        int last = getTickCount() - 1;
        float width = barRight() - barLeft();
        if (last <= 0 || width <= 0) {
            return 0;
        }
        // Inverse of indexToX, rounded to the nearest tick: with the same bar, x = 300 gives 272 /
        // 500 * 5 = 2.72, so index 3; touches past either end clamp to the first or last tick.
        int index = Math.round((x - barLeft()) / width * last);
        return Math.max(0, Math.min(index, last));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = barY();
        float left = barLeft();
        float right = barRight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(barColor);
        canvas.drawRect(left, y - barHeight / 2, right, y + barHeight / 2, paint);

        // Ticks are drawn only while there is room for them.
        int count = getTickCount();
        // Example: 500 px of bar at density 2 needs a tick spacing of at least 6 px, so up to 84
        // ticks are drawn and more hide them all.
        if (count > 1 && (right - left) / (count - 1) >= 3 * density) {
            paint.setColor(tickColor);
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(indexToX(i), y, barHeight, paint);
            }
        }

        float leftX = indexToX(leftIndex);
        float rightX = indexToX(rightIndex);
        paint.setColor(connectingLineColor);
        // The selected range is drawn twice as thick as the bar and over the ticks.
        canvas.drawRect(leftX, y - barHeight, rightX, y + barHeight, paint);

        // Selectors come last so they cover the line ends; the flag shows the bubble of the pin
        // being dragged.
        drawSelector(canvas, leftX, y, getLeftPinValue(), draggedPin == 1);
        drawSelector(canvas, rightX, y, getRightPinValue(), draggedPin == 2);
    }

    public final void drawSelector(Canvas canvas, float x, float y, int value, boolean dragged) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectorColor);
        // Fill and then stroke of the same circle; the stroke is 1dp wide.
        canvas.drawCircle(x, y, selectorRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(selectorBoundaryColor);
        canvas.drawCircle(x, y, selectorRadius, paint);
        // Set back to FILL because the shared paint goes on to draw the next selector or bubble.
        paint.setStyle(Paint.Style.FILL);

        if (!temporaryPins || dragged) {
            float pinY = y - selectorRadius - pinRadius;
            paint.setColor(pinColor);
            canvas.drawOval(new RectF(x - pinRadius, pinY - pinRadius, x + pinRadius, pinY + pinRadius), paint);
            paint.setColor(pinTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            String text = String.valueOf(value);
            // Ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // just enough to centre the text on pinY.
            canvas.drawText(text, x, pinY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes nothing, so touches go on to other views.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer pin is taken; on a tie the left pin if the right one is on the last
                // tick, else the right pin, so two pins on the last tick can still be separated by dragging left.
                float toLeft = Math.abs(x - indexToX(leftIndex));
                float toRight = Math.abs(x - indexToX(rightIndex));
                draggedPin = toLeft < toRight ? 1 : toLeft > toRight ? 2 : (rightIndex >= getTickCount() - 1 ? 1 : 2);
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the gesture once a pin is grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moving on the down event lets a tap jump the chosen pin straight to the touched
                // tick.
                movePin(x);
                // Returning true on the down event is what makes the view receive the following
                // move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedPin != 0) {
                    movePin(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedPin != 0) {
                    // Cleared before the listener is called so the next draw hides the bubble of a
                    // temporary pin.
                    draggedPin = 0;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeTouched(getLeftPinValue(), getRightPinValue());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the dragged pin to the tick under x; a pin never passes the other one.
     */
    public final void movePin(float x) {
        int index = xToIndex(x);
        int oldLeft = leftIndex;
        int oldRight = rightIndex;
        if (draggedPin == 1) {
            // A pin stops on the other one's tick instead of crossing it, so both can share one
            // tick.
            leftIndex = Math.min(index, rightIndex);
        } else {
            rightIndex = Math.max(index, leftIndex);
        }
        invalidate();
        // Moves within one tick change no index and send nothing, so onPinsChanged fires once per
        // tick reached.
        if ((leftIndex != oldLeft || rightIndex != oldRight) && listener != null) {
            listener.onPinsChanged(getLeftPinValue(), getRightPinValue());
        }
    }
}
