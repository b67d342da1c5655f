// Stand-in for IndicatorSeekBar: a plain SeekBar that reports to an OnSeekChangeListener (isb_min, isb_max, isb_progress are read from the layout).
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Extends the platform SeekBar, unlike the library's IndicatorSeekBar, which is a custom View
 * drawing its own track, ticks and indicator.
 */
public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("isb_max".equals(name)) {
                    setMax(Math.round(attrs.getAttributeFloatValue(i, getMax())));
                } else if ("isb_min".equals(name)) {
                    setMin(Math.round(attrs.getAttributeFloatValue(i, getMin())));
                }
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("isb_progress".equals(attrs.getAttributeName(i))) {
                    setProgress(attrs.getAttributeFloatValue(i, getProgress()));
                }
            }
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekChangeListener != null) {
                    seekChangeListener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    public synchronized void setProgress(float progress) {
        // Rounds to a whole step, unlike the library, which keeps a float progress.
        setProgress(Math.round(progress));
    }
}
