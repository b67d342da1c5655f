/*
 * Listens to a range bar and, on each pin change, shows the new start and end frame in two labels
 * and stores both on the text frame at a fixed index of SlideshowState.seekItems.
 * RangeBarDialogClickListener attaches it to the editable bar of its dialog.
 */
package app.preview.adapter;

import android.widget.TextView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;

import app.callbacks.SlideshowState;

/**
 * Shows the chosen start and end frame and stores them on the text frame at the given index.
 */
public final class FrameRangeListener implements RangeBar.OnRangeBarChangeListener {
    public final TextFrameAdapter host;
    public final TextView startView;
    public final TextView endView;
    public final int index;

    @Override
    public final void onRangeTouched(int n, int n2) {
    }

    @Override
    public final void onPinsChanged(final int startFrame, final int endFrame) {
        startView.setText(String.format(host.activity.getString(R.string.str_title_start_frame), startFrame + ""));
        endView.setText(String.format(host.activity.getString(R.string.str_title_end_frame), endFrame + ""));
        // The item is looked up by index on every change, so the list must still hold an item at
        // that index while the bar is in use; for example index 2 needs at least three items.
        SlideshowState.seekItems.get(index).startFrame = startFrame;
        SlideshowState.seekItems.get(index).endFrame = endFrame;
    }

    public FrameRangeListener(TextFrameAdapter textFrameAdapter, TextView textView, TextView textView2, int n) {
        host = textFrameAdapter;
        startView = textView;
        endView = textView2;
        index = n;
    }
}
