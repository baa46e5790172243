package io.garlerel.http.server.error;

/**
 * Has no arguments and no result, so implementations act only through side effects.
 */
public interface HttpErrorStatusLoader {

    void load();

}
