/*
 * Holds one recording's fixed timeline position and the flag the timeline toggles.
 */
package models;

/** A voice recording on the slideshow timeline, placed at position ms. */
public final class RecordItem {
    public final int position;
    public boolean selected;

    public RecordItem(int position) {
        this.position = position;
    }
}
