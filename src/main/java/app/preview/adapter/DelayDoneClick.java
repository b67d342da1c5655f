/*
 * Confirms the delay picked in the spinner dialog that ItemTypeClick opens, and stores it on one
 * preview item.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.callbacks.SlideshowState;

import java.util.Objects;

public final class DelayDoneClick implements View.OnClickListener {

    public final ImageItemsAdapter adapter;
    public final Spinner spinner;
    public final int position;
    public final Dialog dialog;

    public DelayDoneClick(ImageItemsAdapter imageItemsAdapter, Spinner spinner, int i, Dialog dialog) {
        this.adapter = imageItemsAdapter;
        this.spinner = spinner;
        this.position = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ImageItemsAdapter imageItemsAdapter = this.adapter;
        AdapterView spinner = this.spinner;
        int i = this.position;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(imageItemsAdapter);
        // The entry text is reduced to a number, so "\t1.5s" becomes "1.5". That number is scaled
        // by SlideshowState.transitionDuration and truncated to an int; with a transitionDuration
        // of 30 the result is 45.
        int i2 = (int) (Float.parseFloat(spinner.getSelectedItem().toString().replaceAll("\\s+", "").replace("s", ""))
                * SlideshowState.transitionDuration);
        // the delay never goes below 8
        int i3 = i2 < 8 ? 8 : i2;
        // position indexes the adapter's items. That item's own position field then picks the
        // entry in SlideshowState.previewItems.
        SlideshowState.previewItems.get(imageItemsAdapter.items.get(i).position).duration = i3;
        imageItemsAdapter.loadItems();
        imageItemsAdapter.notifyDataSetChanged();
        dialog.dismiss();
        imageItemsAdapter.activity.applyEffectsAsync();
    }
}
