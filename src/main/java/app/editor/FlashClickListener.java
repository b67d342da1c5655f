/*
 * Click handler that cycles the recorder's flash mode. It applies the mode and button icon at the
 * activity's shared flashIndex, then advances that index for the next click.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import com.trinity.camera.Flash;
import com.trinity.record.TrinityRecord;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class FlashClickListener implements View.OnClickListener {
    public final FaceStickerActivity activity;

    public FlashClickListener(FaceStickerActivity faceStickerActivity) {
        this.activity = faceStickerActivity;
    }

    @Override
    public final void onClick(View view) {
        FaceStickerActivity faceStickerActivity = this.activity;
        TrinityRecord trinityRecord = faceStickerActivity.recorder;
        Flash[] flashArr = faceStickerActivity.flashModes;
        // The modulo wraps the index, which grows by one on every click. For example, index 4 with
        // three modes selects mode 1. The icon array is indexed the same way, so icons pair with
        // modes by position.
        trinityRecord.flash(flashArr[faceStickerActivity.flashIndex % flashArr.length]);
        FaceStickerActivity faceStickerActivity2 = this.activity;
        ImageView flashButton = faceStickerActivity2.flashButton;
        Integer[] flashIcons = faceStickerActivity2.flashIcons;
        flashButton.setImageResource(flashIcons[faceStickerActivity2.flashIndex % flashIcons.length].intValue());
        this.activity.flashIndex++;
    }
}
