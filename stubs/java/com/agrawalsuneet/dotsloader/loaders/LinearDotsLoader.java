// Stand-in for agrawalsuneet's LinearDotsLoader: a row of dots with one selected (its timer task, app.lanterix.tasks.LinearDotsTask, moves the selection while it is attached).
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

import app.lanterix.tasks.LinearDotsTask;

public class LinearDotsLoader extends View {
    public int noOfDots = 3;
    /** 1 to noOfDots. */
    public int selectedDotPos = 1;
    /** Wrap from the last dot back to the first instead of turning round. */
    public boolean isSingleDir = true;
    /** Moving towards the last dot. */
    public boolean isFwdDir = true;
    public int defaultColor = Color.GRAY;
    public int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Timer timer;

    public LinearDotsLoader(Context context) {
        super(context);
    }

    public LinearDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
        timer.scheduleAtFixedRate(new LinearDotsTask(this), 0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) noOfDots;
        float radius = Math.min(step, getHeight()) / 3f;
        for (int i = 1; i <= noOfDots; i++) {
            paint.setColor(i == selectedDotPos ? selectedColor : defaultColor);
            canvas.drawCircle(step * (i - 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
