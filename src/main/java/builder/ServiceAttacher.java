/*
 * Binds a service class to a handler and returns the builder itself, so calls can be chained.
 */
package builder;

import handler.TypeHandler;

public interface ServiceAttacher<T extends ServiceAttacher<T>> {
    <U> T attach(Class<U> service, TypeHandler<? super U> actualImpRef);
}
