/*
 * Carries out a confirmed delete of one photo from the shared preview list. The file on disk is
 * deleted, the entry is removed and the list adapter is refreshed. Then the activity's shown photo
 * is either cleared or moved to a valid index and reloaded. The list shared through SlideshowState
 * is read before removal for the path and after it for the new size, so the order of these steps
 * matters.
 */
package app.listeners3;

import android.content.DialogInterface;
import android.view.View;

import app.callbacks.SlideshowState;

import com.libs.selectdata.activity.ViewPhotoActivity;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ViewPhotoActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The path must be read before the entry is removed below, because after removal position
        // points at a different item or past the end.
        File file = new File(SlideshowState.previewItems.get(this.position).path);
        if (file.exists()) {
            file.delete();
        }
        SlideshowState.previewItems.remove(this.position);
        this.activity.photoAdapter.notifyDataSetChanged();
        int size = SlideshowState.previewItems.size();
        int removedPosition = this.position;
        // With the list empty there is nothing to show. The photo view is hidden, the info text is
        // shown, and the path and file are cleared. Returning here avoids calling get on an empty
        // list.
        if (size < 1) {
            this.activity.photoView.setVisibility(View.INVISIBLE);
            this.activity.infoText.setVisibility(View.VISIBLE);
            this.activity.photoPath = null;
            this.activity.photoFile = null;
            return;
        }
        // index keeps the shown photo: removing an entry before it, or the shown one when it was
        // the last, moves index back by one. Removing the shown one otherwise shows the next.
        if (removedPosition < this.activity.index || size == this.activity.index) {
            this.activity.index--;
        }
        // Example: three items with index 2 shown, and position 2 removed. The size becomes 2,
        // which equals index, so index drops to 1 and the new last photo is loaded.
        this.activity.photoView.setVisibility(View.VISIBLE);
        ViewPhotoActivity viewPhotoActivity = this.activity;
        viewPhotoActivity.photoPath = SlideshowState.previewItems.get(viewPhotoActivity.index).path;
        viewPhotoActivity.photoFile = new File(viewPhotoActivity.photoPath);
        viewPhotoActivity.loadPhoto(viewPhotoActivity.photoPath);
    }

    public DeleteConfirmListener(ViewPhotoActivity viewPhotoActivity, int position) {
        this.activity = viewPhotoActivity;
        this.position = position;
    }
}
