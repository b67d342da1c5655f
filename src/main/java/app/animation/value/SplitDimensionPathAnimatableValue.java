/*
 * Position built from two independent float values, one per axis, instead of point keyframes.
 * createAnimation builds an animation for each axis and hands both to m_2; isStatic is true only
 * when both axes are static.
 */
package app.animation.value;

import android.graphics.PointF;

import java.util.List;

import v2.m_2;

public final class SplitDimensionPathAnimatableValue implements AnimatableValue<PointF, PointF> {
    public final FloatAnimatableValue xAnimatable;
    public final FloatAnimatableValue yAnimatable;

    public SplitDimensionPathAnimatableValue(FloatAnimatableValue floatAnimatableValue, FloatAnimatableValue floatAnimatableValue2) {
        this.xAnimatable = floatAnimatableValue;
        this.yAnimatable = floatAnimatableValue2;
    }

    @Override
    public final v2.a_2<PointF, PointF> createAnimation() {
        return new m_2(this.xAnimatable.createAnimation(), this.yAnimatable.createAnimation());
    }

    @Override
    public final List<e3.a_2<PointF>> getKeyframes() {
        // No combined keyframe list exists, so callers must use the axis fields or
        // createAnimation.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        return this.xAnimatable.isStatic() && this.yAnimatable.isStatic();
    }
}
