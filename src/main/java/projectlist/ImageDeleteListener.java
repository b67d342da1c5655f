/*
 * Delete-icon handler for one project row: it asks for confirmation in an AlertDialog and hands
 * itself to the confirm handler, which reads the adapter and entry through it.
 */
package projectlist;

import android.app.AlertDialog;
import android.view.View;

public final class ImageDeleteListener implements View.OnClickListener {
    public final ImageProjectAdapter adapter;
    public final ProjectEntry entry;

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.appContext);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete?");
        // Only the positive button deletes; the negative button just closes the prompt.
        builder.setPositiveButton(17039379, new ImageConfirmDeleteListener(this));
        builder.setNegativeButton(17039369, new ImageCancelListener());
        builder.show();
    }

    /**
     * Both fields are read later by the confirm handler, after this click has already returned.
     */
    public ImageDeleteListener(ImageProjectAdapter customMediaItem, ProjectEntry ourMediaItem) {
        this.adapter = customMediaItem;
        this.entry = ourMediaItem;
    }
}
