/*
 * Inclusive int span stepping by 1, with its bounds held in the inherited lower and upper fields;
 * a span whose lower exceeds its upper is empty.
 */
package ranges;

public final class IntSpan extends FrameRange implements RangeBounds<Integer> {

    public static final Companion Companion = new Companion();

    public static final IntSpan EMPTY = new IntSpan(1, 0);

    public static final class Companion { }

    public IntSpan(int first, int last) {
        super(first, last, 1);
    }

    /**
     * Both ends are inclusive: 3..5 contains 3 and 5 but not 6, and an empty span contains
     * nothing.
     */
    public final boolean contains(int i) {
        return this.lower <= i && i <= this.upper;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntSpan) {
            // Empty spans equal each other whatever their bounds, so equals, the shared -1 hash
            // and EMPTY agree.
            if (!isEmpty() || !((IntSpan) obj).isEmpty()) {
                if (this.lower != ((IntSpan) obj).lower || this.upper != ((IntSpan) obj).upper) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Integer getEndInclusive() {
        return Integer.valueOf(this.upper);
    }

    @Override
    public final Integer getStart() {
        return Integer.valueOf(this.lower);
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 hashes to 2 * 31 + 5 = 67.
        return (this.lower * 31) + this.upper;
    }

    @Override
    public final boolean isEmpty() {
        return this.lower > this.upper;
    }

    @Override
    public final String toString() {
        return this.lower + ".." + this.upper;
    }
}
