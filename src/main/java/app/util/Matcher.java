/*
 * Predicate whose single abstract method is apply, with test delegating to it.
 */
package app.util;

import java.util.function.Predicate;

@FunctionalInterface
public interface Matcher<T> extends Predicate<T> {
    boolean apply(T t);

    @Override
    default boolean test(T t) {
        return apply(t);
    }

    @Override
    boolean equals(Object obj);
}
