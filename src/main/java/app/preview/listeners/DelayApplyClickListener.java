/*
 * Handles the Done button of the delay-picker dialog. It parses the spinner's label into seconds.
 * If preview items already have different durations, it asks for confirmation through an alert
 * whose buttons use ApplyDurationDialogListener and CancelDialogListener. Otherwise it applies the
 * value directly.
 */
package app.preview.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Applies the delay chosen in the item-delay dialog.
public final class DelayApplyClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final Spinner spinner;
    public final TextView label;
    public final Dialog dialog;

    public DelayApplyClickListener(PreviewActivity activity, Spinner spinner, TextView label, Dialog dialog) {
        this.activity = activity;
        this.spinner = spinner;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This needs at least one preview item, because get(0) throws on an empty list.
        int delayTime = SlideshowState.previewItems.get(0).duration;
        boolean allTime = false;
        // allTime becomes true as soon as any later item's duration differs from the first one.
        for (int i = 1; i < SlideshowState.previewItems.size(); i++) {
            if (delayTime != SlideshowState.previewItems.get(i).duration) {
                allTime = true;
            }
        }
        // A label such as "\t1.5s" becomes "1.5s" once whitespace is removed, and then 1.5 once
        // the "s" is dropped.
        float numberSpinner = Float.parseFloat(spinner.getSelectedItem().toString().replaceAll("\\s+", "").replace("s", ""));
        // Mixed durations would all be overwritten, so the change goes through a confirmation
        // alert first. The picker dialog stays open until that alert is answered.
        if (allTime) {
            // Create and show the alert Dialog
            android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(activity);
            adb.setMessage(String.format(activity.getString(R.string.change_all_second_selected), "" + numberSpinner));
            adb.setCancelable(true);
            adb.setPositiveButton(activity.getString(R.string.str_apply), new ApplyDurationDialogListener(activity, numberSpinner, label, dialog));
            adb.setNegativeButton(activity.getString(R.string.cancel), new CancelDialogListener(dialog));
            AlertDialog alert = adb.create();
            alert.show();
        } else {
            // This branch repeats what ApplyDurationDialogListener does, without a second dialog
            // to close.
            SlideshowState.scaleFactor = numberSpinner;
            label.setText(SlideshowState.scaleFactor + "s");
            Integer newDelay = (int) (SlideshowState.scaleFactor * SlideshowState.transitionDuration);
            // The computed delay never falls below 8.
            newDelay = newDelay < 8 ? 8 : newDelay;
            for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                SlideshowState.previewItems.get(i).duration = newDelay;
            }
            activity.showPanel(9);
            activity.applyEffectsAsync();
            dialog.dismiss();
        }
    }
}
