/*
 * Forwards every onEffectApplied call unchanged to the effectListener of the given
 * BackgroundChooser. That field is read at each call rather than captured at construction, so
 * replacing the chooser's listener later redirects these calls.
 */
package app.editor.effect;

import app.listeners.EffectListener;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

public final class BackgroundChooserCallback implements EffectListener {
    public final BackgroundChooser chooser;

    public BackgroundChooserCallback(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onEffectApplied(int categoryId, int effectId, int duration, int style,
                                      int index, int intensity, String path) {
        this.chooser.effectListener.onEffectApplied(categoryId, effectId, duration,
                style, index, intensity, path);
    }
}
