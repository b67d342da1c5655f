/*
 * Animation listener that makes the sticker controller's bottom panel visible when the animation
 * starts, so the animated panel can be seen, and again when it ends; repeats are ignored.
 */
package app.editor;

import android.view.View;
import android.view.animation.Animation;

import com.jalvomex.photowithmusic.v2.EditorStickerController;

public final class StickerAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationEnd(Animation animation) {
        editor.bottomPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        editor.bottomPanel.setVisibility(View.VISIBLE);
    }

    public StickerAnimationListener(EditorStickerController editor) {
        this.editor = editor;
    }

    public final EditorStickerController editor;
}
