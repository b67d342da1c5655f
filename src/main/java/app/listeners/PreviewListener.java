/*
 * Callback interface notifying a listener that the preview media info changed.
 */
package app.listeners;

import app.media.model.MediaInfo;

public interface PreviewListener {
    void onPreviewChanged(MediaInfo mediaInfo);
}
