/*
 * Mutable pair of a list position and the MediaInfo at it.
 */
package app.media.model;

public final class ItemWrapper {
    public int position;
    public MediaInfo item;
}
