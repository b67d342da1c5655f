/*
 * Immutable value pairing a GlQuad with a start and end offset, with value-based toString, equals
 * and hashCode so entries with equal offsets and equal quads compare equal and hash alike.
 */
package app.media.layer;

import app.media.transcode.GlQuad;
import kotlin.jvm.internal.Intrinsics;

/**
 * A sticker drawer with its time range.
 */
public final class StickerDrawerData {
    public final long startOffset;
    public final long endOffset;
    public final GlQuad stickerDrawer;

    public StickerDrawerData(long startOffset, long endOffset, GlQuad stickerDrawer) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.stickerDrawer = stickerDrawer;
    }

    @Override
    public String toString() {
        return new StringBuilder("StickerDrawerData(startOffset=").append(startOffset).append(", endOffset=")
                .append(endOffset).append(", stickerDrawer=").append(stickerDrawer).append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StickerDrawerData)) return false;
        StickerDrawerData that = (StickerDrawerData) other;
        if (startOffset != that.startOffset) return false;
        if (endOffset != that.endOffset) return false;
        // Intrinsics.areEqual treats two null quads as equal and otherwise defers to equals.
        if (!Intrinsics.areEqual(stickerDrawer, that.stickerDrawer)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves, then fields combine
        // with factor 31; e.g. startOffset 5 and endOffset 7 give (5*31+7)*31 = 5022 plus the
        // quad's hash.
        return ((((int) (startOffset ^ (startOffset >>> 32))) * 31 + (int) (endOffset ^ (endOffset >>> 32))) * 31) + stickerDrawer.hashCode();
    }
}
