/*
 * Switches the photo viewer between full screen and normal display on each click. It reads the
 * activity's isFullScreen flag and passes the opposite value to setFullScreen.
 */
package app.listeners3;

import android.view.View;

import com.libs.selectdata.activity.ViewPhotoActivity;

public final class ToggleClickListener implements View.OnClickListener {

    public final ViewPhotoActivity activity;

    @Override
    public final void onClick(View view) {
        ViewPhotoActivity viewPhotoActivity = this.activity;
        if (viewPhotoActivity.isFullScreen) {
            viewPhotoActivity.setFullScreen(false);
        } else {
            viewPhotoActivity.setFullScreen(true);
        }
    }

    public ToggleClickListener(ViewPhotoActivity viewPhotoActivity) {
        this.activity = viewPhotoActivity;
    }
}
