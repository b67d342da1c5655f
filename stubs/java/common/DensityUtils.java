// Stand-in for Firebase Analytics' event-name table lookup (merged by R8 into HostUtils).
package common;

public final class DensityUtils {

    /**
     * The entry of to at the index where from holds name, or null when from does not hold it.
     */
    public static String filterParams(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
