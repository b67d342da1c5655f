package app.models;

/** A video in My Studio. An empty path marks a date header row. */
public final class StudioItem {
    public final String path;
    public final long date;
    public final long duration;
    public boolean selected;

    public StudioItem(String path, long date, long duration) {
        this.path = path;
        this.date = date;
        this.duration = duration;
    }
}
