/*
 * Plain song record with public fields for path, names, length in milliseconds and an optional
 * content Uri.
 */
package media;

import android.net.Uri;

/**
 * A song: its file, names and length in milliseconds. fromUri is true when the song was picked
 * through a content Uri rather than found as a file.
 */
public class MediaInfo {
    public String path;
    public String name;
    public String title;
    public long duration;
    public boolean fromUri;
    /** Where a song that fromUri marks is read from. */
    public Uri uri;
}
