/*
 * Integer keyframe value animated through v2.b_2; the float view is a widening cast and setting
 * throws.
 */
package app.animation.value;

import java.util.List;

import app.animation.base.BaseAnimatableValue;

public final class IntegerAnimatableValue extends BaseAnimatableValue<Integer, Integer> {
    public IntegerAnimatableValue(List<e3.a_2<Integer>> list) {
        super(list, 1);
    }

    @Override
    public final v2.a_2<Integer, Integer> createAnimation() {
        return new v2.b_2((List) this.keyframes);
    }

    @Override
    public float getFloatValue(Integer num) {
        // Values above 2^24 lose precision: 16777217 becomes 16777216.0f.
        return (float) num.intValue();
    }

    @Override
    public void setFloatValue(Integer num, float f) {
        throw new UnsupportedOperationException();
    }
}
