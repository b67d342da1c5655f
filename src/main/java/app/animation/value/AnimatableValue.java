/*
 * Contract for keyframed values: keyframe list, static test and animation factory.
 */
package app.animation.value;

import java.util.List;

public interface AnimatableValue<K, A> {
    v2.a_2<K, A> createAnimation();

    List<e3.a_2<K>> getKeyframes();

    boolean isStatic();
}
