package app.editor.fragments;

import app.listeners.PreviewListener;
import app.media.model.MediaInfo;

/**
 * Relays each preview change from the sound-effect StickerAdapter to the listener stored on
 * SoundEffectFragment, reading that field at call time rather than at construction.
 */
public final class EffectSelectionForwarder implements PreviewListener {
    public final SoundEffectFragment fragment;

    public EffectSelectionForwarder(SoundEffectFragment effectFragment) {
        fragment = effectFragment;
    }

    @Override
    public void onPreviewChanged(MediaInfo effectInfo) {
        fragment.listener.onPreviewChanged(effectInfo);
    }
}
