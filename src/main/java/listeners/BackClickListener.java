/*
 * Click listener for the video player's back button.
 */
package listeners;

import android.view.View;

import com.libs.galleryvideo.VideoPlayActivity;

/**
 * The player's back button behaves like the back key.
 */
public final class BackClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public BackClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Runs the activity's own back handling, so the button and the back key behave alike.
        activity.onBackPressed();
    }
}
