/*
 * Click handler that asks the stored activity's recorder to switch cameras; clicking does nothing
 * else, and the view argument is ignored.
 */
package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class CameraSwitchListener implements View.OnClickListener {
    public final FaceStickerActivity activity;

    public CameraSwitchListener(FaceStickerActivity faceStickerActivity) {
        this.activity = faceStickerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.recorder.switchCamera();
    }
}
