/*
 * Coroutine context element carrying one Throwable, identified by the static KEY so it can be
 * looked up in a combined context. fold hands just this element to the operation once, while get,
 * minusKey and plus use Kotlin's default single-element logic.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class FailureContext implements CoroutineContext.Element {
    public final Throwable exception;
    public static final Key2 KEY = new Key2();

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    public FailureContext(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) { return CoroutineContext.Element.DefaultImpls.get(this, key); }

    @Override
    public final CoroutineContext.Key<?> getKey() { return KEY; }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) { return CoroutineContext.Element.DefaultImpls.minusKey(this, key); }

    @Override
    public final CoroutineContext plus(CoroutineContext context) { return CoroutineContext.Element.DefaultImpls.plus(this, context); }

    /**
     * Key2 keeps identity equality, so lookups match only the KEY instance, not a fresh Key2.
     */
    public static final class Key2 implements CoroutineContext.Key<FailureContext> { }
}
