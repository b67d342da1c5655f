/*
 * Runs deferred work for several screens, chosen the same way as the click listeners: an event
 * number plus a host cast to the matching class. Event 0 leaves the Subscriptions screen for the
 * home activity. Event 1 resets CutterSoundChooser's waveform state once audio has loaded. Event 2
 * sets slide progress to 100 and restarts playback, and any other number pushes the trim player's
 * position into its controller view.
 */
package app.billing;

import android.content.Intent;

import app.callbacks.ViewIds;
import app.editor.effect.AudioLoadThread;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.libs.inappbilling.Subscriptions;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;
import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity;

public final class DeferredAction implements Runnable {
    public final int event;
    public final Object host;

    public DeferredAction(Object host, int event) {
        this.event = event;
        this.host = host;
    }

    @Override
    public void run() {
        switch (this.event) {
            case 0:
                Subscriptions subscriptions = (Subscriptions) this.host;
                Intent intent =
                        new Intent(subscriptions.getApplicationContext(), MainHomeApplication.class);
                // The extra "from" is set to the string "0". finish() follows startActivity, so
                // the Subscriptions screen closes once the home activity is started.
                intent.putExtra("from", "0");

                subscriptions.startActivity(intent);
                subscriptions.finish();
                break;
            case 1:
                CutterSoundChooser chooser =
                        ((AudioLoadThread) this.host).chooser;
                chooser.waveformView.setSoundFile(chooser.soundFile);
                chooser.waveformView.applyDensity(chooser.density);
                chooser.maxPos = chooser.waveformView.getMaxPos();
                // Drag, offset, offset goal and fling velocity are all zeroed, so no earlier
                // gesture carries into the new waveform.
                chooser.dragging = false;
                chooser.offset = 0;
                chooser.offsetGoal = 0;
                chooser.flingVelocity = 0;

                chooser.startPos = chooser.waveformView.secondsToPixels(0.0);
                chooser.endPos = chooser.waveformView.secondsToPixels(chooser.maxPos);

                // These millisecond-based values replace the start and end set just above from
                // seconds. The end then follows Constant.durationVideo rather than the full audio
                // length.
                chooser.startPos = chooser.waveformView.millisecsToPixels(0);

                int endPos = chooser.endPos =
                        chooser.waveformView.millisecsToPixels(Constant.durationVideo);
                int maxPos = chooser.maxPos;
                // Keep the end marker inside the loaded audio
                if (endPos > maxPos) {
                    chooser.endPos = maxPos;
                }

                chooser.updateDisplay();
                break;
            case 2:
                final VideoSlideActivity2 slideActivity = ((VideoSlideActivity2) this.host);
                VideoSlideActivity2.updateProgress(slideActivity, 100);
                slideActivity.restartPlayback();
                break;
            default:
                TrimVideoActivity trimVideoActivity = (TrimVideoActivity) this.host;

                int viewId = ViewIds.videoControllerView;
                VideoControllerView view =
                        (VideoControllerView) trimVideoActivity.findViewById(viewId);
                SimpleExoPlayer position =
                        trimVideoActivity.player;

                long currentPosition =
                        position != null ? position.getCurrentPosition() : 0L;

                view.setCurrentDuration((int) currentPosition);
        }
    }
}
