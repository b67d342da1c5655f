/*
 * Keeps the sticker overlay view visible both while its animation plays and after it ends, so the
 * overlay stays on screen once shown; repeats change nothing.
 */
package app.editor;

import android.view.View;
import android.view.animation.Animation;

import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;

public final class OverlayAnimationListener implements Animation.AnimationListener {
    public final AddStickerOverlay1 overlay;
    public OverlayAnimationListener(AddStickerOverlay1 overlay) { this.overlay = overlay; }
    @Override public void onAnimationStart(Animation a) { overlay.overlayView.setVisibility(View.VISIBLE); }
    @Override public void onAnimationEnd(Animation a) { overlay.overlayView.setVisibility(View.VISIBLE); }
    @Override public void onAnimationRepeat(Animation a) {}
}
