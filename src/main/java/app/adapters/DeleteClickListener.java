/*
 * Deletes one face layer on tap. The recorder drops the effect by the wrapper's own stored
 * position, the entry leaves the activity's effectList, and the trimmed list is pushed back into
 * the layers adapter.
 */
package app.adapters;

import android.view.View;

import com.jalvomex.photowithmusic.v2.FaceStickerActivity;
import app.media.model.ItemWrapper;

public final class DeleteClickListener implements View.OnClickListener{
    public final FaceLayerAdapter adapter;
    public final int position;

    public DeleteClickListener(FaceLayerAdapter faceLayerAdapter, int i) {
        adapter = faceLayerAdapter;
        position = i;
    }


    @Override
    public void onClick(View view) {
        FaceStickerActivity activity = adapter.activity;
        // The index was captured at bind time. An out-of-range tap skips the removal but still
        // refreshes the adapter.
        if (this.position < activity.effectList.size()) {
            activity.recorder.deleteEffect(((ItemWrapper) activity.effectList.get(position)).position);
            activity.effectList.remove(activity.effectList.get(this.position));

        }
        activity.layersAdapter.setLayers(activity.effectList);

    }

}
