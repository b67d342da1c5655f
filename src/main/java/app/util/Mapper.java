/*
 * Function variant that redeclares apply and equals without adding behaviour.
 */
package app.util;

import java.util.function.Function;

@FunctionalInterface
public interface Mapper<F, T> extends Function<F, T> {
    @Override
    T apply(F f);

    @Override
    boolean equals(Object obj);
}
