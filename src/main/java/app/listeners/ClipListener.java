/*
 * Callback interface notifying a listener that a clip file was selected.
 */
package app.listeners;

import app.media.model.FileInfo;

public interface ClipListener {
    void onClipSelected(FileInfo fileInfo);
}
