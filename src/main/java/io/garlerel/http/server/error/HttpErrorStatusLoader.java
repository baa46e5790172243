package io.garlerel.http.server.error;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has no arguments and no result, so implementations act only through side effects.
 */
public interface HttpErrorStatusLoader {

    /**
     * The HTTP status of each error class, put by load(); 500 for the rest.
     */
    Map<Class<? extends Throwable>, Integer> STATUSES = new ConcurrentHashMap<>();

    void load();

}
