/*
 * Repeatedly runs a JoinVideoActivity2 action on that activity's UI thread: each tick posts an
 * ActionRunnable built from the activity and 1, and onFinish does nothing.
 */
package joinvideo;

import android.app.Activity;
import android.os.CountDownTimer;

import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2;

import actions.ActionRunnable;

public final class ActivityCountdownTimer extends CountDownTimer {
    public static final int DEFAULT_VALUE = 0;

    public final JoinVideoActivity2 activity;

    // ticks every 40 ms for up to one hour
    public ActivityCountdownTimer(JoinVideoActivity2 joinVideoActivity2) {
        // 3,600,000 / 40 gives at most 90,000 ticks.
        super(3600000, 40);
        this.activity = joinVideoActivity2;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Activity activity = this.activity;
        activity.runOnUiThread(new ActionRunnable(activity, 1));
    }
}
