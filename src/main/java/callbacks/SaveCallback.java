/*
 * Hides the editor's loading view on both outcomes of a bitmap save, shows a toast and finishes
 * the activity, so the editor never stays open after a save attempt.
 */
package callbacks;

import android.graphics.Bitmap;
import android.view.View;

import app.snapping.ToastUtils;

import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.SaveBitmapListener;

/**
 * End of the photo editor's save: the progress view goes and the screen closes; a failure is
 * also reported to the user.
 */
public final class SaveCallback implements SaveBitmapListener {
    public final EditPhotoActivity activity;

    public SaveCallback(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.loadingProgress.setVisibility(View.GONE);
        ToastUtils.showToast(activity, "Saved");
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        // The exception's toString goes into the toast, so the user sees its class and message;
        // the screen closes just as it does on success.
        activity.loadingProgress.setVisibility(View.GONE);
        ToastUtils.showToast(activity, "Save Fail: " + e);
        activity.finish();
    }
}
