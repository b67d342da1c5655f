/*
 * Runnable meant for the UI thread that pushes an absolute time, the activity's segmentOffset plus
 * a fixed int offset, to the VideoControllerView and to sticker visibility. segmentOffset is read
 * when run executes, not when the runnable is built, so a change in between shifts both values.
 */
package slideshow;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;

public final class VideoDurationUpdater implements Runnable {
    public final VideoSlideActivity2 activity;
    public final int offset;

    public VideoDurationUpdater(VideoSlideActivity2 activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final void run() {
        ((VideoControllerView) this.activity.findViewById(ViewIds.videoControllerView)).setCurrentDuration(this.activity.segmentOffset + this.offset);
        VideoSlideActivity2 videoSlideActivity = this.activity;
        videoSlideActivity.updateStickerVisibility(videoSlideActivity.segmentOffset + this.offset);
    }
}
