/*
 * Builds a horizontal row of a 0..100 SeekBar, which takes the spare width, and a TextView showing
 * its integer value. The label follows every change, but progressChangeListener only hears changes
 * made by the user. setProgress therefore moves the bar and label without calling back.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A 0..100 seek bar with its value written beside it. */
public class SeekBarWithText extends LinearLayout {
    public final SeekBar seekBar;
    public final TextView valueLabel;
    private Function1<Integer, Unit> progressChangeListener;

    public SeekBarWithText(Context context) {
        this(context, null);
    }

    public SeekBarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        valueLabel = new TextView(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueLabel.setText(String.valueOf(progress));
                if (fromUser && progressChangeListener != null) {
                    progressChangeListener.invoke(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Shows the initial progress of 0, because no change event has fired yet.
        valueLabel.setText("0");
    }

    public float getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(float progress) {
        // Rounds to the bar's whole steps, and the label is then set from the bar, so it shows any
        // value the bar clamped (42.6 becomes 43). Setting the label here also covers an unchanged
        // value, for which no change event fires.
        seekBar.setProgress(Math.round(progress));
        valueLabel.setText(String.valueOf(seekBar.getProgress()));
    }

    public void setProgressChangeListener(Function1<Integer, Unit> listener) {
        this.progressChangeListener = listener;
    }
}
