/*
 * Positive-button handler for deleting a project: it deletes the entry's folder from disk, drops
 * the entry from the adapter's list, refreshes the list and then calls loadEditedVideos on the
 * application context.
 */
package projectlist;

import android.content.DialogInterface;

import java.io.File;

import org.apache.commons.io.FileUtils;

public final class ImageConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final ImageDeleteListener deleteListener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // If any step throws, for example when the folder can't be deleted, the rest are skipped
        // and the row stays in the list, but the dialog still closes.
        try {
            // removes the whole project folder
            FileUtils.forceDelete(new File(this.deleteListener.entry.thumbnailPath));
            this.deleteListener.adapter.items.remove(this.deleteListener.entry);
            this.deleteListener.adapter.notifyDataSetChanged();

            this.deleteListener.adapter.appContext.loadEditedVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogInterface.dismiss();
    }

    public ImageConfirmDeleteListener(ImageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
