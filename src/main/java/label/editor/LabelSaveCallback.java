package label.editor;

import android.graphics.Bitmap;
import android.view.View;

import app.snapping.ToastUtils;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;

import java.util.Objects;

/**
 * Hides the progress view and closes the screen once saving ends; a failure is also reported to the user.
 */
public final class LabelSaveCallback implements com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.SaveBitmapListener {
    public final AddLabelForVideoActivity activity;

    public LabelSaveCallback(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Both outcomes hide the progress view and close the screen. Only failure reports the
        // exception text.
        activity.loadingProgress.setVisibility(View.GONE);
        Objects.toString(e);
        // The toast uses the activity as context before finish, so it must come first.
        ToastUtils.showToast(this.activity, "Save Fail: " + e);
        activity.finish();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.loadingProgress.setVisibility(View.GONE);
        activity.finish();
    }
}
