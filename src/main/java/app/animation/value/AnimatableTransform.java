/*
 * Holds nine final transform parts: position, scale, rotation, skew, anchor point, skew axis, two
 * opacities and a q80 value. The no-argument constructor leaves every part null, so readers must
 * handle null fields.
 */
package app.animation.value;

import android.graphics.PointF;

import com.google.android.gms.internal.ads.q80;

public final class AnimatableTransform implements z2.b_2 {
    public final AnimatableValue<PointF, PointF> position;
    public final FloatAnimatableValue rotation;
    public final FloatAnimatableValue anchorPoint;
    public final FloatAnimatableValue skewAxis;
    public final FloatAnimatableValue opacity;
    public final FloatAnimatableValue startOpacity;
    public final q80 transform;
    public final ScaleAnimatableValue scale;
    public final ScalarAnimatableValue skew;

    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter order differs from field declaration order; callers must follow this signature,
     * since several parameters share the FloatAnimatableValue type and a swap still compiles.
     */
    public AnimatableTransform(
            q80 transform,
            AnimatableValue<PointF, PointF> position,
            ScaleAnimatableValue scale,
            FloatAnimatableValue rotation,
            ScalarAnimatableValue skew,
            FloatAnimatableValue anchorPoint,
            FloatAnimatableValue skewAxis,
            FloatAnimatableValue opacity,
            FloatAnimatableValue startOpacity) {
        this.transform = transform;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.anchorPoint = anchorPoint;
        this.skewAxis = skewAxis;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
    }

    @Override
    public final u2.c_2 a(s2.h_2 drawable, com.airbnb.lottie.model.layer.a_2 baseLayer) {
        return null;
    }
}
