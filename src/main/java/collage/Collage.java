/*
 * Mutable holder that groups collage cells with a bitmap, plus offset and limit counters that
 * start at 0 and 1000.
 */
package collage;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class Collage {
    public ArrayList<CollageCell> cells;
    public Bitmap bitmap;
    public int offset = 0;
    public int limit = 1000;
}
