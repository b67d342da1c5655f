/*
 * Supplier variant that only redeclares get, adding no behaviour.
 */
package app.util;

import java.util.function.Supplier;

@FunctionalInterface
public interface Provider2<T> extends Supplier<T> {
    @Override
    T get();
}
