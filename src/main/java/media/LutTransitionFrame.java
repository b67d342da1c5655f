/*
 * Holds the inputs for one frame of a transition between two bitmaps, each paired with a lookup
 * bitmap, plus a blend intensity, a timestamp in milliseconds and an x/y offset. The bitmap
 * references are final; the numeric fields stay mutable.
 */
package media;

import android.graphics.Bitmap;

public final class LutTransitionFrame {
    public final Bitmap source;
    public final Bitmap target;
    public final Bitmap fromLut;
    public final Bitmap toLut;
    public float intensity;
    public long timestampMs;
    public float offsetX;
    public float offsetY;

    public LutTransitionFrame(Bitmap source, Bitmap target, Bitmap fromLookupBitmap, Bitmap toLookupBitmap, float intensity, long timestampMs, float offsetX, float offsetY) {
        this.source = source;
        this.target = target;
        this.fromLut = fromLookupBitmap;
        this.toLut = toLookupBitmap;
        this.intensity = intensity;
        this.timestampMs = timestampMs;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
