/*
 * Switches the face-sticker screen between multi-layer and single-layer effect modes. Entering
 * multi-layer mode clears allowFocus, swaps the icon and shows the layers list. Returning to
 * single-layer mode hides the list, sets allowFocus and deletes all but the newest effect from the
 * recorder.
 */
package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class MultiLayerToggleListener implements View.OnClickListener {
    public final FaceStickerActivity activity;
    public MultiLayerToggleListener(FaceStickerActivity activity) { this.activity=activity; }
    @Override public void onClick(View view) {
        if (this.activity.allowFocus) {
            this.activity.allowFocus = false;
            this.activity.multiEffectSwitch.setImageResource(R.mipmap.icon_switch_multil_layers_5);
            this.activity.layersList.setVisibility(View.VISIBLE);
        } else {
            this.activity.layersList.setVisibility(View.GONE);
            this.activity.allowFocus = true;
            this.activity.multiEffectSwitch.setImageResource(R.mipmap.icon_switch_multil_layers_1);

            boolean allowFocus1 = this.activity.allowFocus;

            int size = this.activity.effectList.size();

            // The loop stops before the last entry, so the newest effect stays; e.g. with three
            // effects, entries 0 and 1 are deleted.
            if (this.activity.effectList.size() > 1) {

                for(int i=0; i<this.activity.effectList.size() - 1; i++) {
                    int position = this.activity.effectList.get(i).position;
                    this.activity.recorder.deleteEffect(this.activity.effectList.get(i).position);
                }
            }
        }
    }
}
