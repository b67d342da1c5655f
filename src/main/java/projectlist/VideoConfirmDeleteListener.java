/*
 * Positive-button handler for deleting a saved video: it deletes the file at the entry's
 * thumbnailPath, removes the entry from the adapter's list and calls loadSelfieEdits on the
 * application context.
 */
package projectlist;

import android.content.DialogInterface;

import java.io.File;

import org.apache.commons.io.FileUtils;

public final class VideoConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final VideoDeleteListener deleteListener;

    @Override
    public final void onClick (DialogInterface dialogInterface, int i) {
        // If the delete throws, the list removal is skipped and the row stays, but the dialog
        // closes either way.
        try {
            FileUtils.forceDelete(new File(this.deleteListener.entry.thumbnailPath));
            this.deleteListener.adapter.items.remove(this.deleteListener.entry);
            this.deleteListener.adapter.appContext.loadSelfieEdits();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogInterface.dismiss();
    }

    public VideoConfirmDeleteListener(VideoDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
