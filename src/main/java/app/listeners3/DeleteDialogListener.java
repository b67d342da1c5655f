/*
 * Handles list actions for the photo viewer. Removing asks for confirmation in a yes/no dialog,
 * and its yes button hands the position to DeleteConfirmListener. Selecting makes that position
 * the viewer's current photo and loads it from the shared preview list.
 */
package app.listeners3;

import android.app.AlertDialog;

import actions.ListActionCallback;
import app.callbacks.SlideshowState;

import com.libs.selectdata.activity.ViewPhotoActivity;

import java.io.File;
import java.util.Objects;

public final class DeleteDialogListener implements ListActionCallback {

    public final ViewPhotoActivity activity;

    @Override
    public final void onRemove(int position) {
        ViewPhotoActivity viewPhotoActivity = this.activity;
        int none = ViewPhotoActivity.NONE;
        // Throws NullPointerException at once if no activity was given, before the dialog builder
        // uses it as its context.
        Objects.requireNonNull(viewPhotoActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(viewPhotoActivity);
        builder.setTitle("Delete entry");
        builder.setMessage("Are you sure you want to delete?");
        // Nothing is deleted here. The position is captured now and used only if the user
        // confirms.
        builder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(viewPhotoActivity, position));
        builder.setNegativeButton(android.R.string.no, new CancelDialogListener());
        builder.show();
    }

    @Override
    public final void onSelect(int position) {
        ViewPhotoActivity viewPhotoActivity = this.activity;
        viewPhotoActivity.index = position;
        String path = SlideshowState.previewItems.get(position).path;
        viewPhotoActivity.photoPath = path;
        viewPhotoActivity.loadPhoto(path);
        // The photo is already loaded above, so a failure while building the File only leaves
        // photoFile unchanged, and the error is printed.
        try {
            viewPhotoActivity.photoFile = new File(viewPhotoActivity.photoPath);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public DeleteDialogListener(ViewPhotoActivity viewPhotoActivity) {
        this.activity = viewPhotoActivity;
    }
}
