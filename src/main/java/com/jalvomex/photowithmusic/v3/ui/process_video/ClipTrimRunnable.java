/*
 * Cuts the span from startTime to endTime, both in milliseconds, out of a media file without
 * re-encoding. run() builds FFmpeg-style arguments for a new output path and runs them through a
 * WakeLockHelper that it also stores on the activity. Progress goes to onTrimProgress together
 * with the span length, and completion goes to onTrimFinished with the output path.
 */
package com.jalvomex.photowithmusic.v3.ui.process_video;

import export.ExportFileHelper;

import kotlin.jvm.internal.Intrinsics;

import wakelock.WakeLockHelper;

public final class ClipTrimRunnable implements Runnable {

    public final int endTime;
    public final int  startTime;
    public final String  inputPath;
    public final ProcessVideoActivity activity;
    public ClipTrimRunnable(int endTime, int startTime, String inputPath, ProcessVideoActivity activity) {
        this.endTime = endTime;
        this.startTime = startTime;
        this.inputPath = inputPath;
        this.activity = activity;
    }
    @Override
    public final void run() {
        int endTime = this.endTime;
        int startTime = this.startTime;
        String inputPath = this.inputPath;
        ProcessVideoActivity activity = this.activity;
        int i = ProcessVideoActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(inputPath, "$path");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ExportFileHelper exportHelper = ExportFileHelper.INSTANCE;
        String outputPath = ExportFileHelper.createOutputPath();
        // Span length in milliseconds; it is the total that the progress callback measures
        // against.
        int duration = endTime - startTime;
        String message = "start = " + (float)startTime / (float)1000 + " -- duration = " + (float)duration / (float)1000;

        Intrinsics.checkNotNullParameter(message, "message");
        message = "start time = " + startTime + " --- end time = " + endTime;

        Intrinsics.checkNotNullParameter(message, "message");
        String input = inputPath;
        double start_time_sec = (double)startTime / (double)1000;
        String output = outputPath;

        Intrinsics.checkNotNullParameter(output, "outPut");
        // Times are converted to seconds: start 1500 and end 4000 give -ss 1.5 and -t 2.5. The -y
        // flag overwrites an existing output, and -c copy copies the streams as they are.
        String[] cmd = new String[]{"-y", "-i", input, "-ss", String.valueOf(start_time_sec), "-t", String.valueOf((endTime - (double)startTime) / (double)1000), "-c", "copy", output};
        (activity.wakeLockHelper = new WakeLockHelper(cmd)).runWithWakeLockCallback(
                time -> activity.onTrimProgress(time, duration),
                () -> activity.onTrimFinished(outputPath));

    }


}
