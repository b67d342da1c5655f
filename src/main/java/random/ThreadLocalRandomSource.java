/*
 * Adapts Kotlin's AbstractPlatformRandom to ThreadLocalRandom, so each call draws from the calling
 * thread's own generator. Each bounded override hands its arguments straight to ThreadLocalRandom,
 * which throws IllegalArgumentException when a bound is not positive or from is not below until.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
    @Override
    public long nextLong(long until) {
        return ThreadLocalRandom.current().nextLong(until);
    }

    @Override
    public long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // The current thread's instance is fetched on every call, and the Kotlin intrinsic throws
        // if that platform call ever yields null.
        Intrinsics.checkNotNullExpressionValue(current, "ThreadLocalRandom.current()");
        return current;
    }

    @Override
    public double nextDouble(double until) {
        return ThreadLocalRandom.current().nextDouble(until);
    }

    @Override
    public int nextInt(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }
}
