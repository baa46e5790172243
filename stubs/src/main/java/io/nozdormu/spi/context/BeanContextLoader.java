package io.nozdormu.spi.context;

/**
 * Stand-in for the DI container's loader: puts its beans into BeanContext.
 */
public interface BeanContextLoader {

    void load();

}
