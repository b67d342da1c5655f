package app.listeners3;

import android.content.DialogInterface;

import app.callbacks.SlideshowState;

import com.libs.selectdata.activity.ViewPhotoActivity;

import java.io.File;

/**
 * Deletes the file on disk and its list entry, then shows a neighbouring photo or the empty state.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ViewPhotoActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The file is deleted only if it exists, and the result is ignored. The list entry is
        // removed in either case.
        File file = new File(SlideshowState.previewItems.get(this.position).path);
        if (file.exists()) {
            file.delete();
        }
        SlideshowState.previewItems.remove(this.position);
        this.activity.photoAdapter.notifyDataSetChanged();
        int size = SlideshowState.previewItems.size();
        int removedPosition = this.position;
        // An empty list hides the photo view (4 is View.INVISIBLE) and shows the info text.
        if (size < 1) {
            this.activity.photoView.setVisibility(4);
            this.activity.infoText.setVisibility(0);
            return;
        }
        // Removing the last entry moves index back by one. For example, with 4 items, removing
        // position 3 leaves 3 items and index 2. Otherwise index now points to the next item.
        if (SlideshowState.previewItems.size() == removedPosition) {
            this.activity.index = removedPosition - 1;
        }
        this.activity.photoView.setVisibility(0);
        ViewPhotoActivity viewPhotoActivity = this.activity;
        viewPhotoActivity.loadPhoto(SlideshowState.previewItems.get(viewPhotoActivity.index).path);
    }

    public DeleteConfirmListener(ViewPhotoActivity viewPhotoActivity, int position) {
        this.activity = viewPhotoActivity;
        this.position = position;
    }
}
