/*
 * Builds a non-cancelable dialog for one text frame at a fixed index of SlideshowState.seekItems.
 * Its editable RangeBar spans frames 0 to host.mode and reports pin moves to a FrameRangeListener,
 * which writes the frame numbers straight into that list item. Below it, each other item gets a
 * label and a disabled RangeBarLitle showing its stored range for reference. The Done button,
 * through DismissAndNotifyClick, closes the dialog.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBarLitle;

import app.callbacks.SlideshowState;

/**
 * Opens a dialog to choose the start and end frame of a text frame, showing the other text frames'
 * ranges below it for reference.
 */
public final class RangeBarDialogClickListener implements View.OnClickListener {
    public final TextFrameAdapter host;
    public final int index;

    @Override
    public final void onClick(View view) {
        final Dialog dialog = new Dialog(host.activity, android.R.style.Theme_Black_NoTitleBar);
        // Not cancelable, so the back key does not close it; leaving goes through the Done button.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.slideshow_creator_dialog_cuttom_rangerbar);
        final LinearLayout rangerContainer = dialog.findViewById(R.id.rootRangers);
        ((TextView) dialog.findViewById(R.id.tvContentSelect)).setText(SlideshowState.seekItems.get(index).text);

        /* Editable range bar for the selected text frame. */
        RangeBar rangeBar1 = dialog.findViewById(R.id.rangebar1);
        rangeBar1.setBarColor(0xFF000000);
        rangeBar1.setTickColor(0);
        rangeBar1.setPinTextColor(0xFFFFFFFF);
        rangeBar1.setPinColor(0xFF00DDFF);
        rangeBar1.setConnectingLineColor(0xFFD25443);
        rangeBar1.setSelectorColor(0xFFD25443);
        rangeBar1.setSelectorBoundaryColor(0xD25443);

        // The bar spans frames 0 through host.mode, and the pins set below are kept inside that
        // span.
        rangeBar1.setTickEnd(host.mode);
        rangeBar1.setTickStart(0);

        /* Clamp the stored range to the available frames. */
        if (SlideshowState.seekItems.get(index).startFrame > host.mode) {
            // A start past the end resets the pins to the full span, e.g. with host.mode 10 a
            // stored range of 12 to 15 shows as 0 to 10.
            rangeBar1.setRangePinsByValue(0f, host.mode);
        } else {
            if (SlideshowState.seekItems.get(index).endFrame > host.mode) {
                // Only the end is too far, so the start stays and the end is capped, e.g. 4 to 15
                // shows as 4 to 10.
                rangeBar1.setRangePinsByValue(SlideshowState.seekItems.get(index).startFrame, host.mode);
            } else {
                rangeBar1.setRangePinsByValue(SlideshowState.seekItems.get(index).startFrame,
                        SlideshowState.seekItems.get(index).endFrame);
            }
        }

        final TextView seekTextLeft = dialog.findViewById(R.id.leftIndexValue);
        final TextView seekTextRight = dialog.findViewById(R.id.rightIndexValue);

        // The labels show the stored values, not the clamped pins, so with host.mode 10 a stored
        // 12 to 15 still reads 12 and 15 until a pin moves.
        seekTextLeft.setText(String.format(host.activity.getString(R.string.str_title_start_frame),
                SlideshowState.seekItems.get(index).startFrame + ""));
        seekTextRight.setText(String.format(host.activity.getString(R.string.str_title_end_frame),
                SlideshowState.seekItems.get(index).endFrame + ""));

        // Pin moves write through FrameRangeListener into the list item at index, so they are kept
        // as soon as they happen, before Done is pressed.
        rangeBar1.setOnRangeBarChangeListener(
                new FrameRangeListener(host, seekTextLeft, seekTextRight, index));

        /* Show the other text frames as disabled reference bars. */
        for (int j = 0; j < SlideshowState.seekItems.size(); j++) {
            // The edited item is skipped, so with three items and index 1 the container gets items
            // 0 and 2, each as a label followed by its bar.
            if (j != index) {
                TextView textView = new TextView(host.activity);
                textView.setTextColor(0x88000000);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(10, 0, 10, 0);
                textView.setText(SlideshowState.seekItems.get(j).text);

                RangeBarLitle RangeBarLitle = new RangeBarLitle(host.activity);
                // Disabled so these bars only display; their pins come from the stored ranges
                // without the clamping applied to the editable bar.
                RangeBarLitle.setEnabled(false);
                RangeBarLitle.setTickInterval(1);
                RangeBarLitle.setBarColor(0x88000000);
                RangeBarLitle.setTickColor(0);
                RangeBarLitle.setPinTextColor(0x88FFFFFF);
                RangeBarLitle.setPinColor(0x8800DDFF);
                RangeBarLitle.setConnectingLineColor(0x88D25443);
                RangeBarLitle.setSelectorColor(0x88D25443);
                RangeBarLitle.setSelectorBoundaryColor(0xD25443);
                RangeBarLitle.setTickEnd(host.mode);
                RangeBarLitle.setTickStart(0);
                RangeBarLitle.setRangePinsByValue(SlideshowState.seekItems.get(j).startFrame,
                        SlideshowState.seekItems.get(j).endFrame);

                rangerContainer.addView(textView);
                rangerContainer.addView(RangeBarLitle);
            }
        }

        dialog.findViewById(R.id.buttonDone).setOnClickListener(
                new DismissAndNotifyClick(host, dialog));
        dialog.show();
    }

    public RangeBarDialogClickListener(TextFrameAdapter textFrameAdapter, int n) {
        host = textFrameAdapter;
        index = n;
    }
}
