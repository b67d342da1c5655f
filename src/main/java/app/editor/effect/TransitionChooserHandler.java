/*
 * Holds a TransitionChooser as an EffectCategoryListener; it declares no methods of its own, so
 * all it adds is the stored reference.
 */
package app.editor.effect;

import app.listeners.EffectCategoryListener;

import com.jalvomex.photowithmusic.v2.editor.TransitionChooser;

public final class TransitionChooserHandler implements EffectCategoryListener {
    public final TransitionChooser chooser;

    public TransitionChooserHandler(TransitionChooser chooser) {
        this.chooser = chooser;
    }
}
