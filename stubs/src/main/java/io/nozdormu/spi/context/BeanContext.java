package io.nozdormu.spi.context;

import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Stand-in for the DI container: suppliers by class and name, put by the BeanContextLoaders.
 */
public final class BeanContext {

    private static final Map<Class<?>, Map<String, Supplier<?>>> BEANS = new ConcurrentHashMap<>();

    static {
        ServiceLoader.load(BeanContextLoader.class).forEach(BeanContextLoader::load);
    }

    public static <T> void put(Class<T> beanClass, Supplier<T> supplier) {
        put(beanClass, "", supplier);
    }

    public static <T> void put(Class<T> beanClass, String name, Supplier<T> supplier) {
        BEANS.computeIfAbsent(beanClass, key -> new ConcurrentHashMap<>()).put(name, supplier);
    }

    /**
     * The unnamed bean, or the only one of that class.
     */
    public static <T> T get(Class<T> beanClass) {
        Map<String, Supplier<?>> named = BEANS.getOrDefault(beanClass, Map.of());
        return get(beanClass, named.size() == 1 ? named.keySet().iterator().next() : "");
    }

    public static <T> T get(Class<T> beanClass, String name) {
        Supplier<?> supplier = BEANS.getOrDefault(beanClass, Map.of()).get(name);
        return beanClass.cast(Objects.requireNonNull(supplier, beanClass + " " + name).get());
    }

}
