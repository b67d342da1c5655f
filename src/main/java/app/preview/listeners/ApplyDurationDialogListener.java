/*
 * Positive-button handler for the confirmation alert: it sets the shared scale factor, shows it on
 * the label, writes one delay to every preview item, refreshes the activity and closes both
 * dialogs.
 */
package app.preview.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Dialog OK listener that applies one duration to all items.
public final class ApplyDurationDialogListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;
    public final float duration;
    public final TextView label;
    public final Dialog dialog;

    public ApplyDurationDialogListener(PreviewActivity activity, float duration, TextView label, Dialog dialog) {
        this.activity = activity;
        this.duration = duration;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        SlideshowState.scaleFactor = duration;
        label.setText(SlideshowState.scaleFactor + "s");
        // The delay is scaleFactor times transitionDuration, truncated to an int. If
        // transitionDuration were 30, 0.1 would give 3, and the next line raises that to 8.
        Integer newDelay = (int) (SlideshowState.scaleFactor * SlideshowState.transitionDuration);
        newDelay = newDelay < 8 ? 8 : newDelay;
        // Every item gets the same delay, overwriting any per-item values.
        for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
            SlideshowState.previewItems.get(i).duration = newDelay;
        }
        activity.showPanel(9);
        activity.applyEffectsAsync();
        // The first call closes the alert through its own interface, and the second closes the
        // captured delay-picker dialog.
        dialog.cancel();
        this.dialog.dismiss();
    }
}
