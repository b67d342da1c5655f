/*
 * Runs one mobile-ffmpeg command on the calling thread. It first registers a statistics callback
 * that forwards each report's time to onProgress, then runs FFmpeg.execute synchronously with the
 * helper's argument list, and invokes callback only after execute returns.
 */
package app.actions;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import wakelock.WakeLockHelper;

/**
 * Worker of WakeLockHelper.runWithWakeLockCallback: runs the helper's ffmpeg arguments, passing
 * each progress report's time (ms of output written) to onProgress, then calls callback.
 */
public final class ProgressRunnable implements Runnable {
    public final WakeLockHelper helper;
    public final Function0<Unit> callback;
    public final Function1<? super Integer, Unit> onProgress;
    public final int kind;

    public ProgressRunnable(WakeLockHelper helper, Function0<Unit> callback, Function1<? super Integer, Unit> onProgress, int kind) {
        this.helper = helper;
        this.callback = callback;
        this.onProgress = onProgress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The statistics callback is global to mobile-ffmpeg, so this replaces any earlier one; it
        // is set before execute so that the first report is not missed.
        Config.enableStatisticsCallback(statistics -> onProgress.invoke(statistics.getTime()));
        FFmpeg.execute(helper.getItems());
        // Runs whatever execute's return code was, and is given no result, so it cannot tell
        // success from failure.
        callback.invoke();
    }
}
