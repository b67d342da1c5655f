/*
 * Single mutable int index in an object, changeable through any shared reference.
 */
package app.media.model;

public final class IndexHolder {
    public int index;
}
