/*
 * Plain mutable record of a file's name, folder, extension, title and summary, all filled by the
 * constructor and open to later change.
 */
package app.media.model;

public final class FileInfo {

    public String name;
    public String folder;
    public String extension;
    public String title;
    public String summary;

    public FileInfo(String name, String folder, String extension, String title, String summary) {
        this.name = name;
        this.folder = folder;
        this.extension = extension;
        this.title = title;
        this.summary = summary;
    }

}
