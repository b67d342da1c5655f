/*
 * Mutable export settings holder; quality defaults to 100, other fields to zero or null.
 */
package app.media.model;

public final class ExportOptions {
    public int id;
    public String title;
    public String path;
    public int quality = 100;
    public int duration;
}
