/*
 * Duplicates an overlay when its copy button is tapped, with one branch per overlay type. A GIF
 * sticker is added again through the activity. A filter is applied again if the sticker holds one.
 * A filter effect becomes a new editor action over the same start and end times and gets its own
 * thumb overlay. Any other type does nothing.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

import app.media.model.FileInfo;
import app.media.model.MediaInfo;

import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

public final class CopyActionClickListener implements View.OnClickListener {
    public final OverlayDorroRiaBar bar;
    public final DorroRiaOverlay overlay;

    public CopyActionClickListener(OverlayDorroRiaBar overlayDorroRiaBar, DorroRiaOverlay dorroRiaOverlay) {
        this.bar = overlayDorroRiaBar;
        this.overlay = dorroRiaOverlay;
    }

    @Override
    public final void onClick(View view) {
        if (this.overlay.type == DorroRiaOverlay.TYPE.GIF) {
            this.bar.activity.addGifSticker(this.overlay.sticker);
        }
        if (this.overlay.type == DorroRiaOverlay.TYPE.FILTER) {
            FileInfo mFilter = this.overlay.sticker.getmFilter();
            if (mFilter != null) {
                this.bar.activity.applyFilter(mFilter, false);
            }
        }
        if (this.overlay.type == DorroRiaOverlay.TYPE.FILTER_EFFECT) {
            MediaInfo mEffect = this.overlay.sticker.getmEffect();
            if (mEffect != null) {
                int startTime = this.overlay.sticker.getStartTime();
                int endTime = this.overlay.sticker.getEndTime();
                // The id returned by addAction is used both to set the action's range and as the
                // new model's identify id, which links the editor action to its thumb overlay; for
                // example, start 1000 and end 4000 give a duration of 3000.
                int addAction = this.bar.editor.addAction(mEffect.path);
                this.bar.editor.updateAction(startTime, endTime, addAction);
                StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
                stickerPropertyModel.setmIdentifyId(addAction);
                stickerPropertyModel.setmEffect(mEffect);
                stickerPropertyModel.setStartTime(startTime);
                stickerPropertyModel.setEndTime(endTime);
                stickerPropertyModel.setDuration(endTime - startTime);
                this.bar.activity.addThumbOverlay(addAction, stickerPropertyModel, DorroRiaOverlay.TYPE.FILTER_EFFECT);
            }
        }
    }
}
