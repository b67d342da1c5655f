package app.preview.listeners;

import android.widget.TextView;

import app.model.TextFrame;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.AddTextVideoActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;

// Range bar listener that shows and stores the start and end frame of a text.
public final class FrameRangeListener implements RangeBar.OnRangeBarChangeListener {
    public final AddTextVideoActivity activity;
    public final TextView startText;
    public final TextView endText;
    public final TextFrame target;

    public FrameRangeListener(AddTextVideoActivity activity, TextView startText, TextView endText, TextFrame target) {
        this.activity = activity;
        this.startText = startText;
        this.endText = endText;
        this.target = target;
    }

    /**
     * Does nothing; the labels and the target frame are updated only from onPinsChanged.
     */
    @Override
    public void onRangeTouched(int leftThumbIndex, int rightThumbIndex) {
    }

    @Override
    public void onPinsChanged(int start, int end) {
        // The numbers are inserted as strings, so the format resources must use a string
        // placeholder such as %s.
        startText.setText(String.format(activity.context.getString(R.string.str_title_start_frame), "" + start));
        endText.setText(String.format(activity.context.getString(R.string.str_title_end_frame), "" + end));
        // Labels and target receive the same start and end, so the shown range and the stored one
        // stay equal.
        target.startFrame = start;
        target.endFrame = end;
    }
}
