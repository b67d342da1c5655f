/*
 * Mutable record of one sticker: id, file path, time range, a nine-element save matrix, a sticker
 * flag and a size. It provides value-based equals, hashCode and toString over all eight fields.
 */
package app.media.layer;


import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sticker metadata with position matrix.
 */
public final class StickerInfo {
    public final int stickerId;
    public final String path;
    /**
     * startTime, endTime and saveMatrix are mutable and take part in equals and hashCode, so
     * changing them after using the object as a hash key changes where it hashes.
     */
    public long startTime;
    public long endTime;
    public float[] saveMatrix;
    public boolean isSticker;
    public int width;
    public int height;

    /**
     * saveMatrix starts as nine zeros, isSticker as true, and width and height as 1080 each.
     */
    public StickerInfo(int id, String path, long startTime, long endTime) {
        float[] matrix = new float[9];
        // A null path throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(path, "path");
        this.stickerId = id;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.saveMatrix = matrix;
        this.isSticker = true;
        this.width = 1080;
        this.height = 1080;
    }

    @Override
    public int hashCode() {
        int hashCode = stickerId * 31;
        int pathHash = (path.hashCode() + hashCode) * 31;
        // Fields enter in the order id, path, startTime, endTime, saveMatrix, then isSticker,
        // width, height, each step multiplying the running value by 31 before adding the next
        // hash; longs are folded by XOR of their two halves.
        int result = (Arrays.hashCode(saveMatrix) + ((pathHash + (int) (startTime ^ (startTime >>> 32))) * 31 + (int) (endTime ^ (endTime >>> 32))) * 31) * 31;
        // isSticker adds 1 when true and 0 when false.
        return ((result + (isSticker ? 1 : 0)) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return new StringBuilder("StickerInfo(id=").append(stickerId).append(", path=").append(path)
                .append(", startTime=").append(startTime).append(", endTime=").append(endTime).append(", saveMatrix=")
                .append(Arrays.toString(saveMatrix)).append(", isSticker=").append(isSticker).append(", width=").append(width)
                .append(", height=").append(height).append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StickerInfo)) return false;
        StickerInfo info = (StickerInfo) other;
        if (stickerId != info.stickerId) return false;
        if (!Intrinsics.areEqual(path, info.path)) return false;
        if (startTime != info.startTime) return false;
        if (endTime != info.endTime) return false;
        // saveMatrix is compared through Intrinsics.areEqual, while hashCode hashes its contents with
        // Arrays.hashCode.
        if (!Intrinsics.areEqual(saveMatrix, info.saveMatrix)) return false;
        if (isSticker != info.isSticker) return false;
        if (width != info.width) return false;
        if (height != info.height) return false;
        return true;
    }
}
