/*
 * Click handler that calls the chooser's effectListener with category 2 and effect id 2; the other
 * numbers are zero and the path is empty.
 */
package app.editor.effect;

import android.view.View;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

public final class BackgroundModeTwoListener implements View.OnClickListener {
    public final BackgroundChooser chooser;

    public BackgroundModeTwoListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        this.chooser.effectListener.onEffectApplied(2, 2, 0, 0, 0, 0, "");
    }
}
