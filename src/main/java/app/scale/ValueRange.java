/*
 * Holds a fixed start and end value plus a Converter for ints; baseValue is always 0, and
 * currentValue starts at 0 and is the only mutable field.
 */
package app.scale;

public final class ValueRange {
    public final int baseValue;
    public int currentValue = 0;
    public final Converter converter;
    public final int endValue;
    public final int startValue;

    public interface Converter {
        int convert(int i);
    }

    public ValueRange(int i, int i2, Converter converter) {
        this.startValue = i;
        this.baseValue = 0;
        this.endValue = i2;
        this.converter = converter;
    }
}
