/*
 * Carries a Segment together with its start and end times in milliseconds; nothing here checks
 * that start comes before end.
 */
package app.data;

import render.Segment;

public final class IndexedSegmentData {
    public final int startMs;
    public final int endMs;
    public final Segment segment;

    public IndexedSegmentData(int startMs, int endMs, Segment segment) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.segment = segment;
    }
}
