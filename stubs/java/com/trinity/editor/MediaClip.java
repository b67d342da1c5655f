// Stand-in for the trinity engine's MediaClip: a file, the part of it used and its media type.
package com.trinity.editor;

public class MediaClip {
    private final String path;
    private TimeRange timeRange;
    private int type;

    public MediaClip(String path) {
        this(path, null);
    }

    public MediaClip(String path, TimeRange timeRange) {
        this.path = path;
        this.timeRange = timeRange;
    }

    public String getPath() {
        return path;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
