package graphics;

import android.graphics.Paint;

import java.io.File;

public final class DrawingHelpers {
    /**
     * Creates a Paint with the given color and anti-aliasing setting.
     */
    public static Paint createPaint(int color, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /**
     * StringBuilder chaining helper: append(file.getAbsolutePath()).append(suffix)
     */
    public static String appendAbsolutePath(File file, StringBuilder sb, String suffix) {
        // Returns the whole builder contents, including anything already in it before this call.
        sb.append(file.getAbsolutePath());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Concat helper: prefix + int + suffix
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Returns the part of str starting offset characters after the last occurrence of delimiter.
     */
    public static String substringAfterLast(String str, String delimiter, int offset) {
        // For "a/b.mp4" with "/" and offset 1, idx is 1 and the result is "b.mp4"; without the
        // delimiter idx is -1.
        int idx = str.lastIndexOf(delimiter);
        return str.substring(idx + offset);
    }
}
