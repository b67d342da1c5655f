package app.media.model;

/**
 * One music track of the music pages: its url (a download URL, or a file path when downloaded is
 * set), title, author, duration in milliseconds, and path, the local file that is played once the
 * track is picked.
 */
public class MusicTrack {
    public String url;
    public String title;
    public String author;
    public long duration;
    public boolean downloaded;
    public String path;

    public MusicTrack() {
    }

    public MusicTrack(String url, String title, String author, long duration, boolean downloaded) {
        this.url = url;
        this.title = title;
        this.author = author;
        this.duration = duration;
        this.downloaded = downloaded;
    }
}
