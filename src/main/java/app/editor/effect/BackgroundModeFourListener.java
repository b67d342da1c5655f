/*
 * Click handler that calls the chooser's effectListener with category 2 and effect id 4; the other
 * numbers are zero and the path is empty.
 */
package app.editor.effect;

import android.view.View;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

public final class BackgroundModeFourListener implements View.OnClickListener {
    public final BackgroundChooser chooser;

    public BackgroundModeFourListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        this.chooser.effectListener.onEffectApplied(2, 4, 0, 0, 0, 0, "");
    }
}
