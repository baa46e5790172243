/*
 * Keeps one instance per bean class in a map per scope id, with the id coming from the subclass's
 * getId on each call. invalidate drops a whole scope at once, and Caffeine drops any scope map not
 * accessed within the timeout.
 */
package io.garlerel.core.context;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import io.nozdormu.spi.context.ScopeInstanceFactory;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * One instance of each bean class per scope id; an id unused for the timeout is dropped.
 */
public abstract class CacheScopeInstanceFactory implements ScopeInstanceFactory {

    private final Cache<String, Map<Class<?>, Object>> instances;

    protected CacheScopeInstanceFactory(Duration timeout) {
        this.instances = Caffeine.newBuilder().expireAfterAccess(timeout).build();
    }

    protected abstract String getId();

    @Override
    public <T> T get(Class<T> beanClass, Supplier<T> instanceSupplier) {
        Map<Class<?>, Object> scope = instances.get(getId(), id -> new ConcurrentHashMap<>());
        // computeIfAbsent runs the supplier at most once per class and id; if the supplier returns
        // null nothing is stored, so a later call tries again.
        return beanClass.cast(scope.computeIfAbsent(beanClass, key -> instanceSupplier.get()));
    }

    public void invalidate(String id) {
        instances.invalidate(id);
    }

}
