/*
 * Specification computer that holds a non-null value and checks conditions against it. A passing
 * c() call returns the same instance, so checks can be chained; a failing one returns a
 * RejectedSpecificationComputer carrying the value, the fixed tag "SidecarAdapter", the message,
 * the logger and the verification mode. a() returns the held value.
 */
package app.window.sidecar;

import androidx.window.core.SpecificationComputer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class SidecarSpecificationComputer<T> extends SpecificationComputer<T> {
    public final SpecificationLogger fallback;
    public final T value;
    public final VerificationMode verificationMode;
    public final String tag;

    public SidecarSpecificationComputer(T t, VerificationMode verificationMode, SpecificationLogger fallback) {
        Intrinsics.checkNotNullParameter(t, "value");
        this.value = t;
        this.tag = "SidecarAdapter";
        this.verificationMode = verificationMode;
        this.fallback = fallback;
    }

    @Override // androidx.window.core.SpecificationComputer
    public final SpecificationComputer<T> c(String message, Function1<? super T, Boolean> condition) {
        Intrinsics.checkNotNullParameter(condition, "condition");
        // A condition returning null throws NullPointerException on unboxing.
        return condition.invoke(this.value).booleanValue() ? this :
                new RejectedSpecificationComputer<>(this.value, this.tag, message, this.fallback, this.verificationMode);
    }

    @Override // androidx.window.core.SpecificationComputer
    public final T a() {
        return this.value;
    }
}
