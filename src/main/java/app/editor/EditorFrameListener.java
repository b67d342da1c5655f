/*
 * Handles a frame-pack choice in the editor. It deletes the video action at the activity's
 * selected index, then runs a FrameOverlayTask built from the pack path and a fresh context
 * holder.
 */
package app.editor;

import app.listeners.EffectSelectionListener;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.EditorContextHolder;

public final class EditorFrameListener implements EffectSelectionListener {
    public final EditorActivity activity;

    public final void onEffectSelected(int position, String packPath) {
        LoggerCore.e("showFrameOverLayVideo position : " + position + " - pathFrame: " + packPath);
        // The deletion comes first, so the slot at selectedIndex is cleared before the new overlay
        // task is created.
        activity.videoEditor.deleteAction(activity.selectedIndex);
        EditorContextHolder editorContext = new EditorContextHolder(activity);
        FrameOverlayTask task = new FrameOverlayTask(editorContext, packPath);
        task.execute(new Void[0]);
    }

    public EditorFrameListener(EditorActivity activity) {
        this.activity = activity;
    }
}
