/*
 * Keyframed z2.g_2 values animated through v2.l_2, whose output type is android.graphics.Path
 * rather than the keyframe type; both single-float accessors throw because shapes have no single
 * dimension.
 */
package app.animation.value;

import android.graphics.Path;

import java.util.List;

import app.animation.base.BaseAnimatableValue;

public final class ShapeAnimatableValue extends BaseAnimatableValue<z2.g_2, Path> {
    public ShapeAnimatableValue(List<e3.a_2<z2.g_2>> list) {
        super(list, 1);
    }

    @Override
    public final v2.a_2<z2.g_2, Path> createAnimation() {
        return new v2.l_2((List) this.keyframes);
    }

    @Override
    public float getFloatValue(z2.g_2 shape) {
        throw new UnsupportedOperationException("Shapes don't have a single dimension");
    }

    @Override
    public void setFloatValue(z2.g_2 shape, float f) {
        throw new UnsupportedOperationException("Shapes don't have a single dimension");
    }
}
