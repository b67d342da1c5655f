/*
 * Point keyframe value animated through v2.j_2; since a PointF has two coordinates, both
 * single-float accessors throw UnsupportedOperationException instead of picking one.
 */
package app.animation.value;

import android.graphics.PointF;

import java.util.List;

import app.animation.base.BaseAnimatableValue;

public final class PointAnimatableValue extends BaseAnimatableValue<PointF, PointF> {
    /**
     * Kind 1, so toString prints the point keyframes.
     */
    public PointAnimatableValue(List<e3.a_2<PointF>> list) {
        super(list, 1);
    }

    @Override
    public final v2.a_2<PointF, PointF> createAnimation() {
        return new v2.j_2((List) this.keyframes);
    }

    @Override
    public float getFloatValue(PointF pointF) {
        throw new UnsupportedOperationException("Can't get float value from point.");
    }

    @Override
    public void setFloatValue(PointF pointF, float f) {
        throw new UnsupportedOperationException("Can't set float value to point.");
    }
}
