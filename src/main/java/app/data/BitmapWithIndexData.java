/*
 * Pairs an int index with a Bitmap, and equality, hashing and the string form use both.
 */
package app.data;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapWithIndexData {
    public final int index;
    /**
     * Unlike the index, this field can be reassigned, and it feeds hashCode, so changing it while
     * the object sits in a hashed collection leaves the object filed under its old hash.
     */
    public Bitmap bitmap;

    public BitmapWithIndexData(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BitmapWithIndexData)) {
            return false;
        }
        BitmapWithIndexData bitmapWithIndexData = (BitmapWithIndexData) obj;
        if (this.index != bitmapWithIndexData.index) {
            return false;
        }
        return Intrinsics.areEqual(this.bitmap, bitmapWithIndexData.bitmap);
    }

    /**
     * Example: index 2 gives 62 plus the bitmap's own hash.
     */
    @Override
    public int hashCode() {
        return (this.index * 31) + this.bitmap.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BitmapWithIndexData(index=");
        sb.append(this.index);
        sb.append(", bitmap=");
        sb.append(this.bitmap);
        sb.append(')');
        return sb.toString();
    }
}
