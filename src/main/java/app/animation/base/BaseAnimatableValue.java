/*
 * Shared base for keyframed animatable values: it keeps the keyframes as an untyped object that
 * subclasses pass in as a list, exposes them through an unchecked cast, and leaves animation
 * creation and the single-float accessors to subclasses.
 */
package app.animation.base;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.animation.value.AnimatableValue;

public abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {
    public int kind;
    public final Object keyframes;

    public BaseAnimatableValue(V value) {
        // Wraps one value in a single-element list built with e3.a_2, with kind 1.
        this(Collections.singletonList(new e3.a_2<>(value)), 1);
    }

    public BaseAnimatableValue(Object keyframes, int kind) {
        this.kind = kind;
        this.keyframes = keyframes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final List<e3.a_2<V>> getKeyframes() {
        // A keyframes object that is not a list fails here with ClassCastException.
        return (List<e3.a_2<V>>) this.keyframes;
    }

    @Override
    public final boolean isStatic() {
        // True for an empty list, or for exactly one element whose c() returns true; a longer list
        // is never static.
        return ((List<?>) this.keyframes).isEmpty()
                || (((List<?>) this.keyframes).size() == 1 && ((e3.a_2<?>) ((List<?>) this.keyframes).get(0)).c());
    }

    public abstract float getFloatValue(V v);

    public abstract void setFloatValue(V v, float f);

    @Override
    public final String toString() {
        // Only kind 1 describes its keyframes.
        switch (kind) {
            case 1: {
                StringBuilder sb = new StringBuilder();
                if (!((List<?>) this.keyframes).isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(((List<?>) this.keyframes).toArray()));
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }
}
