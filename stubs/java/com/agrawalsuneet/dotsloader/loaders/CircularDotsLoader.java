// Stand-in for agrawalsuneet's CircularDotsLoader: dots on a circle with one selected (its timer task, app.lanterix.tasks.CircularDotsTask, moves the selection while it is attached).
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

import app.lanterix.tasks.CircularDotsTask;

public class CircularDotsLoader extends View {
    public int noOfDots = 8;
    /** 1 to noOfDots. */
    public int selectedDotPos = 1;
    public int defaultColor = Color.GRAY;
    public int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Timer timer;

    public CircularDotsLoader(Context context) {
        super(context);
    }

    /**
     * attrs go only to View here, whereas the library's loader also reads its own dot count,
     * colours and radii from them, so XML settings for the loader have no effect in this stub.
     */
    public CircularDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
        timer.scheduleAtFixedRate(new CircularDotsTask(this), 0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dotRadius = Math.min(cx, cy) / 6f;
        float radius = Math.min(cx, cy) - dotRadius;
        for (int i = 1; i <= noOfDots; i++) {
            double angle = 2 * Math.PI * (i - 1) / noOfDots;
            paint.setColor(i == selectedDotPos ? selectedColor : defaultColor);
            canvas.drawCircle(cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), dotRadius, paint);
        }
    }
}
