/*
 * Float keyframe value animated through v2.c_2; reading a float unboxes the value, and setting one
 * always throws.
 */
package app.animation.value;

import java.util.List;

import app.animation.base.BaseAnimatableValue;

public final class FloatAnimatableValue extends BaseAnimatableValue<Float, Float> {
    /**
     * Holds one keyframe of 0.0f, so isStatic depends on that keyframe's c().
     */
    public FloatAnimatableValue() {
        super(Float.valueOf(0.0f));
    }

    public FloatAnimatableValue(List<e3.a_2<Float>> list) {
        super(list, 1);
    }

    @Override
    public final v2.a_2<Float, Float> createAnimation() {
        return new v2.c_2((List) this.keyframes);
    }

    @Override
    public final float getFloatValue(Float f) {
        return f.floatValue();
    }

    @Override
    public final void setFloatValue(Float f, float f2) {
        throw new UnsupportedOperationException();
    }
}
