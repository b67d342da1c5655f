/*
 * Swaps the recorder's filter for the chosen clip's filter, keeping one active filter id on the
 * activity.
 */
package app.editor;

import app.listeners.ClipListener;
import app.media.model.FileInfo;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class RecordFilterListener implements ClipListener {
    public final FaceStickerActivity activity;

    @Override
    public final void onClipSelected(FileInfo clip) {
        // -1 marks that no filter is set. Any earlier filter is deleted before the new one is
        // added, so filters never stack.
        if (activity.filterId != -1) {
            activity.recorder.deleteFilter(activity.filterId);
        }

        activity.filterId = activity.recorder.addFilter(clip.extension);
    }

    public RecordFilterListener(FaceStickerActivity activity) {
        this.activity = activity;
    }
}
