/*
 * Two static wrappers around FFmpeg.executeAsync and a shared reference to its id counter; the
 * class keeps no state of its own.
 */
package ffmpeg;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs an ffmpeg command in the background through mobile-ffmpeg. The callback gets the run's id
 * and return code (0 is success) when it ends; progress goes to the statistics callback set in
 * Config.
 */
public final class FfmpegExecutor {
    /** Source of the run ids, shared with FFmpeg. */
    public static final AtomicLong counter = FFmpeg.executionIdCounter;

    /** Starts the command and returns its run id at once. */
    public static long execute(String[] arguments, ExecuteCallback callback) {
        // The returned id identifies this run in the callback's arguments.
        return FFmpeg.executeAsync(arguments, callback);
    }

    /** Same as execute. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        return FFmpeg.executeAsync(arguments, callback);
    }
}
