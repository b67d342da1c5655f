/*
 * A static block fills codes once, when the class is initialised.
 */
package emoji;

/**
 * The emoji of the emoji grid, each written "U+" and its code point in hex: the smileys and
 * people (U+1F600 to U+1F64F), transport and map signs (U+1F680 to U+1F6C5), then symbols and
 * pictographs from U+1F300 on, 396 in all.
 */
public final class EmojiData {
    public static final String[] codes = new String[396];

    static {
        int n = 0;
        int[][] ranges = {{0x1F600, 0x1F64F}, {0x1F680, 0x1F6C5}, {0x1F300, 0x1F3FA}};
        for (int[] range : ranges) {
            // The n bound stops filling at 396: the first two ranges give 80 and 70 codes, which
            // leaves 246 for the third range, ending at U+1F3F5.
            for (int code = range[0]; code <= range[1] && n < codes.length; code++) {
                // toHexString yields lower-case digits, so upper-casing gives "U+1F600" rather
                // than "U+1f600".
                codes[n++] = "U+" + Integer.toHexString(code).toUpperCase();
            }
        }
    }
}
