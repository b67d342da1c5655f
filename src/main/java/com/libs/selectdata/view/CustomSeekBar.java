/*
 * Draws a track that fills outward from the middle: a gray full track inset by the thumb offset,
 * then a cyan bar from the centre toward the progress, then the normal seek bar drawing on top.
 * The code treats progress 50 as the centre and each unit as width / 100 pixels, so it reads
 * progress on a 0 to 100 scale.
 */
package com.libs.selectdata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {

    public Rect trackRect;
    public Paint paint;
    /**
     * Thickness in raw pixels; the rect is centred vertically, so 6 spans height/2 - 3 to height/2
     * + 3.
     */
    public int trackHeight;

    public CustomSeekBar(Context context) {
        super(context);
        trackRect = new Rect();
        paint = new Paint();
        trackHeight = 6; // you may change track thickness
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackRect = new Rect();
        paint = new Paint();
        trackHeight = 6; // you may change track thickness
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackRect = new Rect();
        paint = new Paint();
        trackHeight = 6; // you may change track thickness
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        trackRect.set(getThumbOffset() + 0,
                getHeight() / 2 - trackHeight / 2,
                getWidth() - getThumbOffset(),
                getHeight() / 2 + trackHeight / 2);
        paint.setColor(Color.GRAY); // you may change color
        canvas.drawRect(trackRect, paint);
        // For width 400 a step is 4 px: progress 75 draws cyan from 200 to 300, progress 20 from
        // 80 to 200, and progress 50 draws none. width / 100 is integer division, so at width 450
        // the step is still 4.
        if (getProgress() > 50) {
            trackRect.set(getWidth() / 2,
                    getHeight() / 2 - trackHeight / 2,
                    getWidth() / 2 + ((getProgress() - 50) * (getWidth() / 100)),
                    getHeight() / 2 + trackHeight / 2);
            paint.setColor(Color.CYAN); // you may change color when you have moved progress
            canvas.drawRect(trackRect, paint);

        }
        if (getProgress() < 50) {
            trackRect.set(getWidth() / 2 - ((50 - getProgress()) * (getWidth() / 100)),
                    getHeight() / 2 - trackHeight / 2,
                    getWidth() / 2,
                    getHeight() / 2 + trackHeight / 2);
            paint.setColor(Color.CYAN); // you may change color when you have moved progress
            canvas.drawRect(trackRect, paint);

        }
        // Runs last so the standard drawing, including the thumb, lands over the custom track.
        super.onDraw(canvas);
    }


}
