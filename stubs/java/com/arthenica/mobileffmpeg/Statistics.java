// Stand-in for mobile-ffmpeg's Statistics: one progress report of the ffmpeg program.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int videoFrameNumber;
    private final long size;
    private final int time;
    private final double speed;

    public Statistics(long executionId, int videoFrameNumber, long size, int time, double speed) {
        this.executionId = executionId;
        this.videoFrameNumber = videoFrameNumber;
        this.size = size;
        this.time = time;
        this.speed = speed;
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

    /** Output time written per second of running time ("speed=1.5x"), 0 before ffmpeg reports it. */
    public double getSpeed() {
        return speed;
    }
}
