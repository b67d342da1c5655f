/*
 * Listens to a range bar and, on each pin change, writes the start and end frame numbers into two
 * labels and into the TextFrame object it was given. It holds that object itself rather than a
 * list index, so each update reaches it whether or not it is already in SlideshowState.seekItems.
 */
package app.preview.adapter;

import android.widget.TextView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;

import app.model.TextFrame;

/**
 * Shows the chosen start and end frame and stores them on the given text frame.
 */
public final class FrameRangeChangeListener implements RangeBar.OnRangeBarChangeListener {
    public final TextFrameAdapter host;
    public final TextView startView;
    public final TextView endView;
    public final TextFrame item;

    public FrameRangeChangeListener(TextFrameAdapter textFrameAdapter, TextView textView, TextView textView2, TextFrame textFrame) {
        host = textFrameAdapter;
        startView = textView;
        endView = textView2;
        item = textFrame;
    }

    /**
     * Touches bring no change here; only pin changes update labels and the frame.
     */
    @Override
    public final void onRangeTouched(int n, int n2) {
    }

    @Override
    public final void onPinsChanged(final int startFrame, final int endFrame) {
        // The frame number is appended to an empty string so the format argument is a String, e.g.
        // 3 becomes "3".
        startView.setText(String.format(host.activity.getString(R.string.str_title_start_frame), startFrame + ""));
        endView.setText(String.format(host.activity.getString(R.string.str_title_end_frame), endFrame + ""));
        item.startFrame = startFrame;
        item.endFrame = endFrame;
    }
}
