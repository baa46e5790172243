package io.nozdormu.spi.context;

import java.util.function.Supplier;

/**
 * Stand-in for the DI container's scope: the bean's instance in the current scope.
 */
public interface ScopeInstanceFactory {

    <T> T get(Class<T> beanClass, Supplier<T> instanceSupplier);

}
