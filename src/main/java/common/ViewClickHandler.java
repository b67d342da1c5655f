/*
 * Stores a target and a kind; onClick switches on kind and casts target to the owner that kind
 * expects.
 */
package common;

import android.view.View;

import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;

/**
 * Click handlers of several owners in one class; kind picks the owner. Kind 2: the photo editor's
 * colour button opens the colour sheet.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 2 makes the click do nothing.
        switch (this.kind) {
            case 2: {
                // For kind 2 the target must be an EditPhotoActivity, or the cast throws
                // ClassCastException.
                EditPhotoActivity activity = (EditPhotoActivity) this.target;
                activity.colorToolDialog.show(activity.getSupportFragmentManager(), activity.colorToolDialog.getTag());
                break;
            }
        }
    }
}
