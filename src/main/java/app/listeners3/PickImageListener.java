/*
 * Handles list actions for the picker's strip of selected photos. Removal drops the entry from the
 * shared preview list, refreshes the selected adapter and updates the count text. Selection does
 * nothing.
 */
package app.listeners3;

import android.annotation.SuppressLint;

import actions.ListActionCallback;
import app.callbacks.SlideshowState;

import com.libs.selectdata.activity.PickImageForSlideshowActivity;

public final class PickImageListener implements ListActionCallback {

    public final PickImageForSlideshowActivity activity;

    @Override
    public final void onRemove(int index) {
        // The adapter refresh and count update must come after the removal so that both show the
        // new list size.
        SlideshowState.previewItems.remove(index);
        this.activity.selectedAdapter.notifyDataSetChanged();
        this.activity.updateCountText();
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onSelect(int index) {
    }

    public PickImageListener(PickImageForSlideshowActivity pickImageForSlideshowActivity) {
        this.activity = pickImageForSlideshowActivity;
    }
}
