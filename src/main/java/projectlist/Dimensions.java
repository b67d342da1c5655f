/*
 * Mutable width and height pair with no logic of its own.
 */
package projectlist;

public final class Dimensions {
    public int width;
    public int height;
}
