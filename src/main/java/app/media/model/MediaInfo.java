/*
 * Mutable description of one media entry: position, name, url, path, duration string, thumbnail
 * and extension, with getters for five of them.
 */
package app.media.model;

public final class MediaInfo {
    public int position;
    public String name;
    public String url;
    public String path;
    public String duration;
    public String thumbnail;
    public String extension;

    public final String getUrl() { return this.url; }

    public final String getDuration() { return this.duration; }

    public final String getPath() { return this.path; }

    public final String getName() { return this.name; }

    public final String getExtension() { return this.extension; }

    public int type;
    public String title;

    /**
     * Sets seven fields; type and title are not touched here, so they stay 0 and null until
     * assigned directly.
     */
    public MediaInfo(int position, String name, String url, String path, String duration, String thumbnail, String extension) {
        super();
        this.position = position;
        this.thumbnail = thumbnail;
        this.name = name;
        this.url = url;
        this.path = path;
        this.duration = duration;
        this.extension = extension;
    }
}
