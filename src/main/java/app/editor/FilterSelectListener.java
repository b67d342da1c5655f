/*
 * Replaces the recorder's filter with the picked one. Any previous filter id is deleted, then the
 * new filter is added from the item's extension field and its id is kept.
 */
package app.editor;

import com.jalvomex.photowithmusic.v2.FaceStickerActivity;
import app.listeners.ClipListener;
import app.media.model.FileInfo;

public final class FilterSelectListener implements ClipListener {
    public final FaceStickerActivity activity;
    public FilterSelectListener(FaceStickerActivity activity) { this.activity=activity; }
    @Override public void onClipSelected(FileInfo fileInfo) {
        // -1 means no filter is active, so the first pick skips the delete.
        if(activity.filterId != -1){
            activity.recorder.deleteFilter(activity.filterId);
        }

        String filterPath = fileInfo.extension;
        activity.filterId = activity.recorder.addFilter(filterPath);
    }
}
