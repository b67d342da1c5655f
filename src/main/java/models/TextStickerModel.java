/*
 * Holds a text sticker's editable text and time range, plus the id linking it to its view.
 */
package models;

/** A text sticker on the slideshow: its text, its time range in ms and the id of its view. */
public final class TextStickerModel {
    public String text;
    public int startMs;
    public int endMs;
    public final int viewId;
    public boolean selected = true;

    public TextStickerModel(String text, int endMs, int viewId) {
        this.text = text;
        // A new sticker starts at 0 ms and is selected, so it covers the slideshow from its
        // beginning up to endMs.
        this.startMs = 0;
        this.endMs = endMs;
        this.viewId = viewId;
    }
}
