/*
 * Key for a glyph built from shape parts; its hash comes only from the character, family and
 * style, so size and parts do not change it.
 */
package app.text;

import java.util.List;

import shapes.GlyphShape;

public final class TextKey {

    public final List<GlyphShape> parts;

    public final char character;

    public final double size;

    public final String style;

    public final String family;

    public TextKey(List parts, char character, double size, String style, String family) {
        this.parts = parts;
        this.character = character;
        this.size = size;
        this.style = style;
        this.family = family;
    }

    /**
     * Static, so a hash can be computed without building a key. For 'A' with "a" and "b": 98 + (97
     * + 65 * 31) * 31 = 65570. A null string throws NullPointerException.
     */
    public static int computeHash(char character, String first, String second) {
        return second.hashCode() + (first.hashCode() + (character + 0) * 31) * 31;
    }

    @Override
    public final int hashCode() {
        return computeHash(this.character, this.family, this.style);
    }
}
