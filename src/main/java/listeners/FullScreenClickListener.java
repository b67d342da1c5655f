/*
 * Click listener toggling the video player's full-screen mode.
 */
package listeners;

import android.view.View;

import com.libs.galleryvideo.VideoPlayActivity;

/**
 * Each click switches the player between full screen and the windowed layout.
 */
public final class FullScreenClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public FullScreenClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes the inverse of the activity's current isFullScreen flag to setFullScreen.
        activity.setFullScreen(!activity.isFullScreen);
    }
}
