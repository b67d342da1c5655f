/*
 * Immutable, serializable record for the encoder, one per rendered sticker or text overlay, naming
 * its image file and the time window in which it is visible.
 */
package com.jalvomex.photowithmusic.v3.data;

import java.io.Serializable;

/** A sticker or text drawn to a PNG at output size, shown from startOffset to endOffset ms. */
public final class StickerForRenderData implements Serializable {
    private final String stickerPath;
    private final int startOffset;
    /**
     * End of the window in ms, on the same clock as startOffset.
     */
    private final int endOffset;

    public StickerForRenderData(String stickerPath, int startOffset, int endOffset) {
        this.stickerPath = stickerPath;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }
}
