/*
 * Handles the full-time action, which stretches an overlay over the whole video. It first moves
 * the start handle left by the video length converted through pixelsToTime, clamped at zero. It
 * adjusts the start margin, bar width and range listener the same way a start-handle drag does.
 * Then it forces the duration to the video length, refreshes the overlay and sets the sticker's
 * times to 0 and the video length. It saves them by type: GIFs through saveGif and updateGifAll,
 * filter effects and filters through updateAction plus saveEffect or saveFilter. Finally it
 * updates the bar's color for this overlay.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photowithmusic.v2.ProjectJson;

import java.util.Objects;

public final class UpdateStartTimeClickListener implements View.OnClickListener {
    public final OverlayDorroRiaBar bar;
    public final int index;
    public final DorroRiaOverlay overlay;

    public UpdateStartTimeClickListener(OverlayDorroRiaBar overlayDorroRiaBar, int i, DorroRiaOverlay dorroRiaOverlay) {
        this.bar = overlayDorroRiaBar;
        this.index = i;
        this.overlay = dorroRiaOverlay;
    }

    @Override
    public final void onClick(View view) {
        long videoDuration = this.bar.editor.getVideoDuration();
        DorroRiaOverlay dorroRiaOverlay = this.overlay;
        Objects.requireNonNull(dorroRiaOverlay);
        System.out.println("updateStartTime: " + dorroRiaOverlay.startTime);
        long j = 0;
        if (dorroRiaOverlay.startHandle != null) {
            j = dorroRiaOverlay.startHandle.startTime;
        }
        // Drag the start handle back to the very beginning of the video
        long b = dorroRiaOverlay.bar.pixelsToTime(-videoDuration);
        if (b > 0 && dorroRiaOverlay.duration - b < dorroRiaOverlay.minDuration) {
            b = dorroRiaOverlay.duration - dorroRiaOverlay.minDuration;
        } else if (b < 0 && j + b < 0) {
            b = -j;
        }
        if (b != 0) {
            // b is negative on this path, so subtracting it lengthens the duration.
            dorroRiaOverlay.duration -= b;
            if (dorroRiaOverlay.startHandle != null) {
                dorroRiaOverlay.startHandle.shiftStartTime(b);
            }
            if ((dorroRiaOverlay.startHandle != null ? dorroRiaOverlay.startHandle.imageView : null) != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (dorroRiaOverlay.startHandle == null || dorroRiaOverlay.startHandle.imageView == null ? null : dorroRiaOverlay.startHandle.imageView.getLayoutParams());
                int i = dorroRiaOverlay.rightAligned ? marginLayoutParams.rightMargin : marginLayoutParams.leftMargin;
                dorroRiaOverlay.updateHandleMargins();
                int i2 = dorroRiaOverlay.rightAligned ? marginLayoutParams.rightMargin : marginLayoutParams.leftMargin;
                if (dorroRiaOverlay.startHandle != null) {
                    if (dorroRiaOverlay.startHandle.imageView != null) {
                        dorroRiaOverlay.startHandle.imageView.setLayoutParams(marginLayoutParams);
                    }
                }
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) (dorroRiaOverlay.barView == null ? null : dorroRiaOverlay.barView.getLayoutParams());
                marginLayoutParams2.width -= i2 - i;
                if (dorroRiaOverlay.barView != null) {
                    dorroRiaOverlay.barView.setLayoutParams(marginLayoutParams2);
                }
            }
            DorroRiaOverlay dorroRiaOverlay2 = dorroRiaOverlay;
            if (dorroRiaOverlay2.rangeListener != null) {
                // j + b is the new start time, 0 when the clamp applied.
                dorroRiaOverlay2.rangeListener.onRangeChanged(j + b, dorroRiaOverlay2.endHandle != null ? dorroRiaOverlay2.endHandle.startTime : 0, dorroRiaOverlay2.duration);
            }
        }
        // The duration is then set to the full video length, whatever the move above produced, and
        // refresh and updateHandleMargins redraw from that value.
        this.overlay.duration = videoDuration;
        this.overlay.refresh();
        this.overlay.updateHandleMargins();
        // The sticker fields are set directly to the full span, so the saved record covers 0 to
        // videoDuration whatever the range listener stored.
        this.overlay.sticker.setStartTime(0);
        this.overlay.sticker.setEndTime((int) videoDuration);
        this.overlay.sticker.setDuration((int) videoDuration);
        if (DorroRiaOverlay.TYPE.GIF == this.overlay.type) {
            ProjectJson.saveGif(this.overlay.sticker);
            this.bar.editor.updateGifAll(this.overlay.sticker.getmIdentifyId(), this.overlay.sticker.getmEffect().name, this.overlay.sticker.getmEffect().path, this.overlay.sticker.getStartTime(), this.overlay.sticker.getEndTime(), this.overlay.sticker.getStickerWidth(), this.overlay.sticker.getStickerX(), this.overlay.sticker.getStickerY(), this.overlay.sticker.getStickerRotate(), this.overlay.sticker.getStickerAlpha(), this.overlay.sticker.getTypeSlideIn(), this.overlay.sticker.getTransnumber(), this.overlay.sticker.getFps(), this.overlay.sticker.getTimeTransition());
        } else if (DorroRiaOverlay.TYPE.FILTER_EFFECT == this.overlay.type) {
            // The index given by the long-press menu is passed where updateAction takes its action
            // id.
            this.bar.editor.updateAction(0, (int) videoDuration, this.index);
            ProjectJson.saveEffect(this.overlay.sticker);
        } else if (DorroRiaOverlay.TYPE.FILTER == this.overlay.type) {
            this.bar.editor.updateAction(0, (int) videoDuration, this.index);
            ProjectJson.saveFilter(this.overlay.sticker);
        }
        ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath()).toString();
        // This runs for every type, including those with no save branch above.
        OverlayDorroRiaBar.updateOverlayColor(this.bar, this.overlay);
    }
}
