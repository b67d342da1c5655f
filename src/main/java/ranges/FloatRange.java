/*
 * Closed float interval compared by value, where every empty interval equals every other empty
 * interval.
 */
package ranges;

public final class FloatRange implements BoundedRange {
    public final float start;
    public final float endInclusive;

    public FloatRange(float start, float endInclusive) {
        super();
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatRange) {
            // Two empty ranges are equal whatever their bounds; for example, 2..1 equals 5..0.
            if (!isEmpty() || !((FloatRange) obj).isEmpty()) {
                float start = this.start;
                FloatRange floatRange = (FloatRange) obj;
                if (!(start == floatRange.start && this.endInclusive == floatRange.endInclusive)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final Comparable getEndInclusive() {
        return this.endInclusive;
    }

    @Override
    public final Comparable getStart() {
        return this.start;
    }

    /**
     * Written as a negated <= so that a NaN bound also makes the range empty; for example, 2..1
     * and NaN..1 are both empty.
     */
    public final boolean isEmpty() {
        return !(this.start <= this.endInclusive);
    }

    @Override
    public final int hashCode() {
        // All empty ranges share -1, which keeps hashCode consistent with equals.
        if (isEmpty()) {
            return -1;
        }
        return Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.endInclusive).hashCode();
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
