/*
 * Drives the recorder's beauty effect from a slider. The first call attaches the beauty effect
 * from the app's base directory and stores its id; later calls set its smoother intensity.
 */
package app.editor;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;
import app.listeners.BeautyChangeListener;
import graphics.DrawingHelpers;

public final class BeautySliderListener implements BeautyChangeListener {
    public final FaceStickerActivity activity;
    public BeautySliderListener(FaceStickerActivity activity) { this.activity=activity; }
    @Override public void onBeautyChanged(int progress) {
        // An effectId of -1 means no beauty effect is attached yet, so this call only attaches it
        // and leaves the intensity as it is.
        if(activity.effectId == -1) {
            StringBuilder sb = new StringBuilder();
            String effectPath = DrawingHelpers.appendAbsolutePath(MyApplication.instance.getBaseDir(), sb, "/effect/assets/beauty");

            activity.effectId = activity.recorder.addEffect(effectPath);
        }else {
            // Progress is divided by 100 as a float, e.g. 40 gives 0.4.
            activity.recorder.updateEffectParam(activity.effectId, "smoother", "intensity", progress*1f/100);
        }
    }
}
