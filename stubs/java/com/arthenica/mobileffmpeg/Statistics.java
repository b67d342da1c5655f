// Stand-in for mobile-ffmpeg's Statistics: one progress report of the ffmpeg program.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int videoFrameNumber;
    private final long size;
    private final int time;

    public Statistics(long executionId, int videoFrameNumber, long size, int time) {
        this.executionId = executionId;
        this.videoFrameNumber = videoFrameNumber;
        this.size = size;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    /** Bytes written so far. */
    public long getSize() {
        return size;
    }

    /** Milliseconds of output written so far. */
    public int getTime() {
        return time;
    }
}
