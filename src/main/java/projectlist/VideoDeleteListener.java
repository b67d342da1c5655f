/*
 * Delete-icon handler for a video row: it asks for confirmation and, on the positive button, hands
 * itself to VideoConfirmDeleteListener, which reads the adapter and entry through it.
 */
package projectlist;

import android.app.AlertDialog;
import android.view.View;

public final class VideoDeleteListener implements View.OnClickListener {
    public final VideoProjectAdapter adapter;
    public final ProjectEntry entry;

    @Override
    public final void onClick (View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.appContext);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(17039379, new VideoConfirmDeleteListener(this));
        builder.setNegativeButton(17039369, new VideoCancelListener());
        builder.show();
    }

    /**
     * Both fields are final and are read later by the confirm handler, after this click has
     * returned.
     */
    public VideoDeleteListener(VideoProjectAdapter adapter, ProjectEntry customMediaItem) {
        this.adapter = adapter;
        this.entry = customMediaItem;
    }
}
