/*
 * Holds the file path of one sticker image for the sticker grid.
 */
package model;

/**
 * One sticker image found in the downloaded data: its file path.
 */
public class StickerItem {
    public String path;

    public StickerItem(String path) {
        this.path = path;
    }
}
