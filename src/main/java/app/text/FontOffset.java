/*
 * Immutable holder of a name with a float start and a float length.
 */
package app.text;

public final class FontOffset {

    public final String name;

    public final float start;

    public final float length;

    public FontOffset(String name, float start, float length) {
        this.name = name;
        this.start = start;
        this.length = length;
    }
}
