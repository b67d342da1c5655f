/*
 * Builds folder names from a prefix and a time; nothing checks uniqueness, so equal inputs give
 * equal names.
 */
package naming;

/**
 * Names for saved sticker folders.
 */
public final class NameGenerator {

    /**
     * The prefix and the time joined by "_", e.g. ("paint", 1700000000000) gives
     * "paint_1700000000000".
     */
    public static String generate(String prefix, long time) {
        return prefix + "_" + time;
    }
}
