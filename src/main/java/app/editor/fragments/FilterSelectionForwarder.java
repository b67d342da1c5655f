/*
 * Relays each clip chosen in FilterAdapter to FilterFragment.listener, looked up at the moment of
 * selection, so that listener may be set or replaced after the view exists.
 */
package app.editor.fragments;

import app.listeners.ClipListener;
import app.media.model.FileInfo;

public final class FilterSelectionForwarder implements ClipListener {

    public final FilterFragment filterFragment;

    public FilterSelectionForwarder(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public final void onClipSelected(FileInfo fileInfo) {
        filterFragment.listener.onClipSelected(fileInfo);
    }
}
