/*
 * Holds the file path of one picked media file.
 */
package models;

/** A media file in the picked strip of the picker. */
public final class PickedMedia {
    public final String path;

    public PickedMedia(String path) {
        this.path = path;
    }
}
