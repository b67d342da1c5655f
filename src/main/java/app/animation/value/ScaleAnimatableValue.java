/*
 * Keyframed e3.d_2 values handed to v2.k_2 for animation; per the exception text the value has two
 * dimensions, so both single-float accessors throw UnsupportedOperationException.
 */
package app.animation.value;

import java.util.List;

import app.animation.base.BaseAnimatableValue;

public final class ScaleAnimatableValue extends BaseAnimatableValue<e3.d_2, e3.d_2> {
    /**
     * The list is stored as is, with kind 1 for toString.
     */
    public ScaleAnimatableValue(List<e3.a_2<e3.d_2>> list) {
        super(list, 1);
    }

    @Override
    public final v2.a_2<e3.d_2, e3.d_2> createAnimation() {
        return new v2.k_2((List) this.keyframes);
    }

    @Override
    public float getFloatValue(e3.d_2 scale) {
        throw new UnsupportedOperationException("ScaleXY has two dimensions, but only one was asked for.");
    }

    @Override
    public void setFloatValue(e3.d_2 value, float f) {
        throw new UnsupportedOperationException("ScaleXY has two dimensions, but only one was asked for.");
    }
}
