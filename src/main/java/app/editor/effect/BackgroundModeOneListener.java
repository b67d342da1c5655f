/*
 * Click handler that calls the chooser's effectListener with category 2 and effect id 1; the other
 * numbers are zero and the path is empty.
 */
package app.editor.effect;

import android.view.View;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

public final class BackgroundModeOneListener implements View.OnClickListener {
    public final BackgroundChooser chooser;

    public BackgroundModeOneListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        this.chooser.effectListener.onEffectApplied(2, 1, 0, 0, 0, 0, "");
    }
}
