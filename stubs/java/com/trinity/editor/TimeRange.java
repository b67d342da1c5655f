// Stand-in for the trinity engine's TimeRange: start and end of a clip in milliseconds.
package com.trinity.editor;

public class TimeRange {
    private final long start;
    private final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
