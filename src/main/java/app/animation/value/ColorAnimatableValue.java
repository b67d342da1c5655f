/*
 * Color value whose keyframe list goes to v2.d_2 when an animation is created; both single-float
 * accessors throw because a color has no single dimension.
 */
package app.animation.value;

import java.util.List;

import app.animation.base.BaseAnimatableValue;

public final class ColorAnimatableValue extends BaseAnimatableValue<z2.c_2, z2.c_2> {
    public ColorAnimatableValue(List<e3.a_2<z2.c_2>> list) {
        super(list, 1);
    }

    @Override
    public final v2.a_2<z2.c_2, z2.c_2> createAnimation() {
        return new v2.d_2((List) this.keyframes);
    }

    @Override
    public float getFloatValue(z2.c_2 color) {
        throw new UnsupportedOperationException("Color doesn't have a single dimension");
    }

    @Override
    public void setFloatValue(z2.c_2 color, float f) {
        throw new UnsupportedOperationException("Color doesn't have a single dimension");
    }
}
