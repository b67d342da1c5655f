/*
 * Dispatches a click to one of several actions chosen by an integer kind that is fixed at
 * construction. The owner and extra values are cast to whatever types that kind expects, so a
 * mismatched pair fails with ClassCastException only when the view is clicked. Kind 0 reports a
 * photo row's position, 1 closes the preview screen and resets shared slideshow state, 2 shares a
 * quote through a fixed target app, and 3 applies a transition choice. Any other value reads the
 * quality and ratio radio buttons from a dialog view and passes both to a two-argument callback.
 */
package media.picker.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.callbacks.SlideshowState;
import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

import model.TransitionItem;

import kotlin.jvm.functions.Function2;

import app.gallery.adapter.TransitionListAdapter;

import app.adapters.QuotesAdapter;

public class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 0 to 3 falls through to the export
     * settings branch at the end.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ActionClickListener(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Handles clicks for the adapter rows and actions by delegating to the target adapter or activity.
     *
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {

        int kind = this.kind;

        if (kind == 0) {
            PhotoRecyclerAdapter exportView = (PhotoRecyclerAdapter) owner;
            PhotoRecyclerAdapter.PhotoViewHolder holder = (PhotoRecyclerAdapter.PhotoViewHolder) extra;
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct after rows move; it is -1 (NO_POSITION) if the holder is no longer
            // bound.
            exportView.listener.onSelect(holder.getAdapterPosition());
            return;
        } else if (kind == 1) {
            PreviewActivity context = (PreviewActivity) owner;
            Dialog dialog = (Dialog) extra;
            dialog.dismiss();
            // Shared static state is reset before the activity finishes, and the notification with
            // id 1001 is cancelled through the system notification service.
            SlideshowState.imagePaths.clear();
            SlideshowState.isFinishRequested = true;
            ((NotificationManager) context.getSystemService("notification")).cancel(1001);
            context.finish();
            return;
        } else if (kind == 2) {
            QuotesAdapter exportView2 = (QuotesAdapter) owner;
            exportView2.shareQuote("com.snapchat.android", "Snapchat", (String) extra);
            return;
        } else if (kind == 3) {
            TransitionListAdapter adapter = (TransitionListAdapter) owner;
            TransitionItem item = (TransitionItem) extra;
            // The adapter records the chosen transition before the item is handed to the selection
            // callback.
            adapter.selectTransition(item.transition);
            adapter.onTransitionSelected.invoke(item);
            return;
        }

        View dialogView = (View) owner;
        Function2 callback = (Function2) extra;

        // Quality stays 0 when none of the three quality buttons is checked; with HD checked it
        // becomes 720.
        int quality = 0;
        if (((AppCompatRadioButton) dialogView.findViewById(ViewIds.normalQuality)).isChecked()) {
            quality = 480;
        } else if (((AppCompatRadioButton) dialogView.findViewById(ViewIds.hdQuality)).isChecked()) {
            quality = 720;
        } else if (((AppCompatRadioButton) dialogView.findViewById(ViewIds.fullHDQuality)).isChecked()) {
            quality = 1080;
        }
        // The ratio is 1 for wide and 2 for vertical; any other state gives 3, including a dialog
        // where no ratio button is checked.
        int ratio = 1;
        if (((AppCompatRadioButton) dialogView.findViewById(ViewIds.wideRatio)).isChecked()) {
            ratio = 1;
        } else if (((AppCompatRadioButton) dialogView.findViewById(ViewIds.verticalRatio)).isChecked()) {
            ratio = 2;
        } else {
            ((AppCompatRadioButton) dialogView.findViewById(ViewIds.squareRatio)).isChecked();
            ratio = 3;
        }
        // For example, full HD with vertical checked invokes the callback with (1080, 2).
        callback.invoke(quality, ratio);
    }
}
