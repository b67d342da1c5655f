/*
 * Draws a rounded pill sized to its text, centred on a point that starts in the middle of the view
 * and follows one-finger drags. layoutBubble recomputes the rectangle from that centre and the
 * text measurements before every draw and every touch-down, so hit tests match what was last
 * drawn. The centre is the only state that moves.
 */
package com.jalvomex.photowithmusic.v2.stickerdemo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A speech bubble with a line of text, filled with the given colour and moved by one finger. A
 * border shows while it is in edit mode.
 */
public class BubbleTextView extends View {

    /**
     * Receiver of the bubble's operations.
     */
    public interface BubbleTextListener {
    }

    private final int bubbleColor;
    private final long bubbleId;
    private BubbleTextListener listener;
    private boolean inEdit;
    private String text = "Text";
    private final RectF bubble = new RectF();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * NaN marks the centre as not yet placed; layoutBubble centres it once the view has a size.
     */
    private float centerX = Float.NaN;
    private float centerY = -1;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public BubbleTextView(Context context, int bubbleColor, long bubbleId) {
        super(context);
        this.bubbleColor = bubbleColor;
        this.bubbleId = bubbleId;
        float density = context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(bubbleColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.GRAY);
        textPaint.setTextSize(18 * density);
        // Dark text on a light bubble, light text on a dark one.
        textPaint.setColor(Color.luminance(bubbleColor) > 0.5f ? Color.BLACK : Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOperationListener(BubbleTextListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    private void layoutBubble() {
        if (Float.isNaN(centerX)) {
            // This runs on the first draw or touch, when getWidth and getHeight are known; a 200
            // by 100 view puts the centre at 100, 50.
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        // The padding equals the text size. With a text size of 36 px and text 80 px wide, halfW
        // is 40 + 36 = 76 and halfH is 36, so the bubble is 152 by 72 px.
        float pad = textPaint.getTextSize();
        float halfW = textPaint.measureText(text) / 2 + pad;
        float halfH = pad;
        bubble.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutBubble();
        // A radius of half the height gives fully round ends.
        float radius = bubble.height() / 2;
        canvas.drawRoundRect(bubble, radius, radius, fillPaint);
        if (inEdit) {
            canvas.drawRoundRect(bubble, radius, radius, borderPaint);
        }
        // ascent is negative and descent positive, so subtracting half their sum from the centre
        // puts the middle of the glyphs on the middle of the bubble.
        float baseline = bubble.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bubble.centerX(), baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layoutBubble();
                // Only a press inside the bubble starts a drag; returning false lets the rest of
                // the gesture go to views below.
                dragging = bubble.contains(x, y);
                lastX = x;
                lastY = y;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The centre moves by the change since the last event, so the offset between
                    // finger and centre stays the same.
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return dragging;
            default:
                // Up, cancel and every other action end the drag.
                dragging = false;
                return true;
        }
    }
}
