/*
 * UI-thread runnable posted by PlaybackProgressTimer. It adds the activity's segmentOffset to a
 * long player position and sends the sum, narrowed to int, to the VideoControllerView and to
 * sticker visibility. segmentOffset is read at run time.
 */
package slideshow;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;

public final class VideoDurationUpdater2 implements Runnable {
    public final VideoSlideActivity2 activity;
    public final long position;

    public VideoDurationUpdater2(VideoSlideActivity2 activity, long position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ((VideoControllerView) this.activity.findViewById(ViewIds.videoControllerView)).setCurrentDuration((int) (this.activity.segmentOffset + this.position));
        VideoSlideActivity2 videoSlideActivity2 = this.activity;
        // Here only the position is cast before adding, while the controller value casts the whole
        // long sum. For example, segmentOffset 2000 and position 1500 give 3500 in both places
        // while the values fit in an int.
        videoSlideActivity2.updateStickerVisibility(videoSlideActivity2.segmentOffset + (int) this.position);
    }
}
