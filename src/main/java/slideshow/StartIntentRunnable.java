/*
 * When run, casts the held slide show to VideoSlideActivity2, pauses its video and starts the held
 * intent. The value only selects whether activityStarted is also set: case 0 leaves it alone, and
 * every other value sets it to true after launching.
 */
package slideshow;

import android.content.Intent;

import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;

import kotlin.jvm.internal.Intrinsics;

public final class StartIntentRunnable implements Runnable {
    public final BaseSlideShow slideShow;
    public final Intent intent;
    public final int value;

    public StartIntentRunnable(BaseSlideShow slideShow, Intent intent, int value) {
        this.slideShow = slideShow;
        this.intent = intent;
        this.value = value;
    }

    @Override
    public final void run() {
        // 0 was VideoSlideActivity (joined to VideoSlideActivity2); any other value also records activityStarted
        switch (value){

            case 0:
                // The cast throws ClassCastException if the slide show is any other BaseSlideShow
                // type.
                VideoSlideActivity2 activity = (VideoSlideActivity2) this.slideShow;
                Intent intent = this.intent;
                // These Kotlin intrinsics throw when the activity or intent is null, before
                // anything is paused or started.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(intent, "$intent");
                int duration = VideoSlideActivity2.defaultDuration;
                // Pausing first stops playback before the next screen is launched.
                activity.pauseVideo();

                activity.startActivity(intent);
                break;
            default:
                VideoSlideActivity2 activity2 = (VideoSlideActivity2) this.slideShow;
                Intent intent2 = this.intent;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(intent2, "$intent");
                int duration2 = VideoSlideActivity2.defaultDuration;
                activity2.pauseVideo();

                activity2.startActivity(intent2);
                // The flag is set only after startActivity returns, so it stays false if launching
                // throws.
                activity2.activityStarted = true;

                break;
        }


    }
}
