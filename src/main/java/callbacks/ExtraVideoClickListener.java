/*
 * Starts the shared permission-then-pick flow on a click, for the video collection, so the chosen
 * video returns under request code 100.
 */
package callbacks;

import android.provider.MediaStore;
import android.view.View;

import com.jalvomex.photowithmusic.MainHomeApplication;

/**
 * Home menu "change a video's music": asks for storage access, then opens the system video picker
 * under request code 100; home's onActivityResult copies the video and opens
 * VideoChangeMusicActivity.
 */
public final class ExtraVideoClickListener implements View.OnClickListener {
    public final MainHomeApplication application;

    public ExtraVideoClickListener(MainHomeApplication application) {
        this.application = application;
    }

    @Override
    public final void onClick(final View view) {
        // Same flow as the image listener; only the collection Uri and the request code differ.
        ExtraMoreClickListener.pickAfterPermission(application, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 100);
    }
}
