/*
 * Range bounds restricted to comparable element types, adding no members of their own.
 */
package ranges;

public interface BoundedRange<T extends Comparable<? super T>> extends RangeBounds<T> {
}
