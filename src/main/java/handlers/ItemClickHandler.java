/*
 * Routes colour picks to an owner chosen by kind; only kind 7 acts here, tinting the editor's
 * selected view from its source bitmap.
 */
package handlers;

import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;

import fonts.ColorAdapter;
import labels.LabelStyler;

/**
 * Callbacks of several owners in one class; kind picks the owner. Kind 7: a swatch picked in the
 * photo editor's colour row tints the selected image layer.
 */
public final class ItemClickHandler implements ColorAdapter.ColorSelectionCallback {
    public final Object target;
    public final int kind;

    public ItemClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onColorSelected(int color) {
        switch (this.kind) {
            case 7: {
                // For kind 7, target must be an EditPhotoActivity, or this cast throws; any other
                // kind does nothing.
                EditPhotoActivity activity = (EditPhotoActivity) this.target;
                LabelStyler.applyColor(activity.sourceBitmap, activity.selectedImageView, color);
                break;
            }
        }
    }
}
