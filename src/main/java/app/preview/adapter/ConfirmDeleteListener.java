/*
 * Confirms a label deletion by removing its effect from SlideshowState.effectList and re-applying
 * effects.
 */
package app.preview.adapter;

import android.content.DialogInterface;

import app.callbacks.SlideshowState;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final LabelAdapter adapter;
    public final int index;


    public ConfirmDeleteListener(LabelAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        SlideshowState.effectList.remove(index);
        // The labels are rebuilt before the refresh so that row positions stay equal to effectList
        // indexes after later entries shift down by one.
        adapter.loadLabels();
        adapter.notifyDataSetChanged();
        adapter.activity.applyEffectsAsync();
     }
}
