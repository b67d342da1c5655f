/*
 * Drag callback that moves the overlay's start handle while the end stays fixed. A positive delta
 * moves the start later and shortens the duration, and a negative one moves it earlier and
 * lengthens it. The shift is clamped so the duration stays at least minDuration and the start
 * never drops below zero. updateHandleMargins then recomputes the start handle's margin, and the
 * bar width shrinks by the amount that margin grew. The range listener receives the new start, the
 * end handle's time and the duration. Moves are ignored in state 2, and a drag ending in state 1
 * seeks to the new start.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.ViewGroup;

public final class RightHandleDragListener implements DragHandleView.DragCallback {
    public final DorroRiaOverlay overlay;

    @Override
    public final void onDragMove(float deltaX) {
        if (overlay.state != 2) {
            int i;
            ViewGroup.MarginLayoutParams marginLayoutParams;
            long startHandleTime = overlay.startHandle != null ? overlay.startHandle.startTime : 0;
            long shifted = overlay.bar.pixelsToTime(deltaX);
            // Example: duration 3000, min 1000, shift 2500 would leave 500, so the shift becomes
            // 3000-1000 = 2000 and the duration ends at exactly 1000.
            if (shifted > 0 && overlay.duration - shifted < overlay.minDuration) {
                shifted = overlay.duration - overlay.minDuration;
            } else if (shifted < 0 && startHandleTime + shifted < 0) {
                shifted = -startHandleTime;
            }
            if (shifted != 0) {
                overlay.duration -= shifted;
                if (overlay.startHandle != null) {
                    overlay.startHandle.shiftStartTime(shifted);
                }
                if ((overlay.startHandle != null ? overlay.startHandle.imageView : null) != null) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) (overlay.startHandle == null || overlay.startHandle.imageView == null ? null : overlay.startHandle.imageView.getLayoutParams());
                    // The margin is read from the same LayoutParams object before and after
                    // updateHandleMargins, so i2 - i captures any change that call made to it;
                    // rightAligned chooses which side's margin counts.
                    i = overlay.rightAligned ? marginLayoutParams.rightMargin : marginLayoutParams.leftMargin;
                    overlay.updateHandleMargins();
                    int i2 = overlay.rightAligned ? marginLayoutParams.rightMargin : marginLayoutParams.leftMargin;
                    if (overlay.startHandle != null) {
                        if (overlay.startHandle.imageView != null) {
                            overlay.startHandle.imageView.setLayoutParams(marginLayoutParams);
                        }
                    }
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) (overlay.barView == null ? null : overlay.barView.getLayoutParams());
                    // The bar loses the width its start margin gained: if the margin grew by 40
                    // px, the width drops by 40 px.
                    marginLayoutParams2.width -= i2 - i;
                    if (overlay.barView != null) {
                        overlay.barView.setLayoutParams(marginLayoutParams2);
                    }
                }
                if (overlay.rangeListener != null) {
                    DorroRiaOverlay.RangeListener rangeListener = overlay.rangeListener;
                    long endHandleTime = overlay.endHandle != null ? overlay.endHandle.startTime : 0;
                    rangeListener.onRangeChanged(overlay.startHandle != null ? overlay.startHandle.startTime : 0, endHandleTime, overlay.duration);
                }
            }
        }
    }

    @Override
    public final void onDragEnd() {
        if (overlay.state == 1) {
            DorroRiaBar dorroRiaBar = overlay.bar;
            long j = overlay.startHandle != null ? overlay.startHandle.startTime : 0;
            dorroRiaBar.seekTo(j, true);
        }
    }

    public RightHandleDragListener(DorroRiaOverlay dorroRiaOverlay) {
        this.overlay = dorroRiaOverlay;
    }
}
