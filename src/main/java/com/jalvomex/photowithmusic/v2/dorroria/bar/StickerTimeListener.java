/*
 * Range listener for sticker-backed overlays. Unless the model is a background transition, it
 * stores the new start, end and duration in the model as ints. For GIF overlays it also saves the
 * sticker to the project JSON and pushes every sticker property to the video editor. In all cases
 * it copies the new start time into each shared thumb line whose overlayId equals trackId.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import app.callbacks.SlideshowState;

import com.trinity.editor.TrinityVideoEditor;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import java.util.Objects;

public final class StickerTimeListener implements DorroRiaOverlay.RangeListener {
    public final DorroRiaOverlay.TYPE type;
    public final TrinityVideoEditor editor;
    public final StickerPropertyModel model;
    public final int trackId;

    public StickerTimeListener(StickerPropertyModel stickerPropertyModel, DorroRiaOverlay.TYPE type, int i, TrinityVideoEditor trinityVideoEditor) {
        this.model = stickerPropertyModel;
        this.type = type;
        this.trackId = i;
        this.editor = trinityVideoEditor;
    }

    @Override
    public final void onRangeChanged(long startTime, long endTime, long duration) {
        if (!this.model.isBackgroundTransition()) {
            Objects.toString(this.type);
            // The long times are narrowed to int, so the model only holds values up to
            // Integer.MAX_VALUE milliseconds.
            this.model.setStartTime((int) startTime);
            this.model.setEndTime((int) endTime);
            this.model.setDuration((int) duration);
            Objects.toString(this.type);
            if (DorroRiaOverlay.TYPE.GIF == this.type) {
                ProjectJson.saveGif(this.model);
                // The editor gets the full property set, so position, size, rotation, alpha and
                // transition settings are sent again along with the new times.
                this.editor.updateGifAll(this.model.getmIdentifyId(), this.model.getmEffect().name, this.model.getmEffect().path, (int) startTime, (int) endTime, this.model.getStickerWidth(), this.model.getStickerX(), this.model.getStickerY(), this.model.getStickerRotate(), this.model.getStickerAlpha(), this.model.getTypeSlideIn(), this.model.getTransnumber(), this.model.getFps(), this.model.getTimeTransition());
            }
        }
        // This runs even for background transitions, which skip the model update above.
        for (int i = 0; i < SlideshowState.thumbLines.size(); i++) {
            if (SlideshowState.thumbLines.get(i).overlayId == this.trackId) {
                SlideshowState.thumbLines.get(i).startTime = startTime;
            }
        }
    }
}
