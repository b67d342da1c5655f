/*
 * Exposes a range's start and inclusive end as comparable values.
 */
package ranges;

public interface RangeBounds<T extends Comparable<? super T>> {
    T getStart();

    T getEndInclusive();
}
