/*
 * Builds a row of the current-time label, a horizontal ProgressBar taking the spare width and the
 * total-time label. Each setter stores its value and calls update, which pushes both values into
 * the bar and both labels.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/** The preview's time line: current time, a progress bar and the total time, all in ms. */
public class VideoControllerView extends LinearLayout {
    public final TextView currentLabel;
    public final ProgressBar progressBar;
    public final TextView totalLabel;
    private int maxDuration;
    private int currentDuration;

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        currentLabel = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        totalLabel = new TextView(context);
        addView(currentLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(totalLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Called here so both labels read 00:00 before any duration is set.
        update();
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        update();
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
        update();
    }

    private void update() {
        // The bar's max is floored at 1 so a zero duration still gives a valid bar, and progress
        // is capped at that max.
        progressBar.setMax(Math.max(maxDuration, 1));
        progressBar.setProgress(Math.min(currentDuration, Math.max(maxDuration, 1)));
        currentLabel.setText(format(currentDuration));
        totalLabel.setText(format(maxDuration));
    }

    public static String format(int ms) {
        // Negative values count as 0 and the part below a second is dropped: 125999 ms gives 125
        // s, shown as 02:05. Minutes are not folded into hours, so 3600000 ms shows 60:00.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
