/*
 * Drag callback that moves the overlay's end handle. Each move converts the pixel delta to time
 * and clamps it so the duration stays at least minDuration and the end stays within totalDuration.
 * It then grows or shrinks the duration and bar width and notifies the range listener. Moves are
 * ignored in state 2, and a drag ending in state 1 seeks the bar to the end handle's time.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

public final class LeftHandleDragListener implements DragHandleView.DragCallback {
    public final DorroRiaOverlay overlay;

    @Override
    public final void onDragMove(float deltaX) {
        if (overlay.state != 2) {
            long endHandleTime = overlay.endHandle != null ? overlay.endHandle.startTime : 0;
            long startHandleTime = overlay.startHandle != null ? overlay.startHandle.startTime : 0;
            long shifted = overlay.bar.pixelsToTime(deltaX);
            // Example: start 0, end 3000, min 1000, shift -2500 gives a span of 500, which is
            // below 1000, so the shift becomes 1000-3000 = -2000 and the end lands at 1000.
            if (shifted < 0 && endHandleTime + shifted - startHandleTime < overlay.minDuration) {
                shifted = (startHandleTime + overlay.minDuration) - endHandleTime;
            } else if (shifted > 0 && endHandleTime + shifted > overlay.totalDuration) {
                shifted = overlay.totalDuration - endHandleTime;
            }
            if (shifted != 0) {
                overlay.duration += shifted;
                overlay.barView.getLayoutParams().width = overlay.bar.timeToPixels(overlay.duration);
                // Unlike the reads above, endHandle is used here without a null check, so this
                // path needs an end handle.
                overlay.endHandle.shiftStartTime(shifted);
                overlay.barView.setLayoutParams(overlay.barView.getLayoutParams());
                overlay.rangeListener.onRangeChanged(startHandleTime, overlay.endHandle.startTime, overlay.duration);
            }
        }
    }

    @Override
    public final void onDragEnd() {
        if (overlay.state == 1) {
            DorroRiaBar dorroRiaBar = overlay.bar;
            long j = overlay.endHandle != null ? overlay.endHandle.startTime : 0;
            dorroRiaBar.seekTo(j, true);
        }
    }

    public LeftHandleDragListener(DorroRiaOverlay dorroRiaOverlay) {
        this.overlay = dorroRiaOverlay;
    }
}
