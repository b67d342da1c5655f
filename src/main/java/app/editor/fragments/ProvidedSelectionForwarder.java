package app.editor.fragments;

import app.listeners.PreviewListener;
import app.media.model.MediaInfo;

/**
 * Passes every preview change from the category StickerAdapter to ProvidedEffectFragment's
 * listener field, which is looked up on each call, so a later reassignment of that field takes
 * effect.
 */
public final class ProvidedSelectionForwarder implements PreviewListener {
    public final ProvidedEffectFragment fragment;

    public ProvidedSelectionForwarder(ProvidedEffectFragment effectFragment) {
        fragment = effectFragment;
    }

    @Override
    public void onPreviewChanged(MediaInfo effectInfo) {
        this.fragment.listener.onPreviewChanged(effectInfo);
    }
}
