/*
 * Animation listener that makes the text editor panel's container visible both when the animation
 * starts and when it ends, so the panel stays shown throughout; repeats change nothing.
 */
package app.editor;

import android.view.View;
import android.view.animation.Animation;

import com.jalvomex.photowithmusic.v2.TextEditorPanel;

public final class ShowViewAnimationListener implements Animation.AnimationListener {
    public final TextEditorPanel editor;

    public ShowViewAnimationListener(TextEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.editor.container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.editor.container.setVisibility(View.VISIBLE);
    }
}
