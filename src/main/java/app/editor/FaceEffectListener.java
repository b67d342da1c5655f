/*
 * Adds the picked face effect to the recorder when the preview selection changes, and keeps
 * effectList and the layers adapter in step with the recorder. In single-layer mode, where
 * allowFocus is true, every stored effect is removed first. In multi-layer mode, the oldest effect
 * is dropped once five or more are stored. A null selection still runs this clearing or trimming,
 * then only logs.
 */
package app.editor;

import com.tencent.mars.xlog.Log;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;
import app.listeners.PreviewListener;
import app.media.model.ItemWrapper;
import app.media.model.MediaInfo;

public final class FaceEffectListener implements PreviewListener {
    public final FaceStickerActivity activity;
    public FaceEffectListener(FaceStickerActivity activity) { this.activity=activity; }
    @Override public void onPreviewChanged(MediaInfo mediaInfo) {

        // Deleting by each stored position removes these effects from the recorder before the list
        // is cleared.
        if (this.activity.allowFocus) {
            for (int i=0; i<activity.effectList.size(); i++) {
                this.activity.recorder.deleteEffect(this.activity.effectList.get(i).position);
            }

            this.activity.effectList.clear();
        } else {
            // With five effects stored, the first is deleted before the new one is added, which
            // leaves five again.
            if (this.activity.effectList.size() >= 5) {
                // Delete first item
                int firstPosition = this.activity.effectList.get(0).position;
                this.activity.recorder.deleteEffect(this.activity.effectList.get(0).position);
                this.activity.effectList.remove(this.activity.effectList.get(0));
            }
        }

        if (mediaInfo != null) {
            String effectPath = mediaInfo.path;
            // addEffect returns the id the recorder uses for this effect. It is stored as position
            // in the wrapper and in the media item, so later deletes can find it.
            int effectLayout1 = this.activity.recorder.addEffect(effectPath);

            ItemWrapper itemWrapper1 = new ItemWrapper();
            itemWrapper1.item = mediaInfo;
            itemWrapper1.position = effectLayout1;

            mediaInfo.position = effectLayout1;

            Log.e("Clcik mIdentifyId: " + effectLayout1 + " ?= " + mediaInfo.position, "effectPath : " + effectPath);
            this.activity.effectList.add(itemWrapper1);

            // The layers list is refreshed after the add so that it shows the new entry.
            this.activity.layersAdapter.setLayers(this.activity.effectList);

            for(int i=0; i<this.activity.effectList.size() - 1; i++) {
                int position = this.activity.effectList.get(i).position;
            }

        } else {
            Log.e("Clcik", "effectPath null ");
        }
    }
}
