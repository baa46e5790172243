package io.garlerel.spi.bootstrap;

/**
 * Something the host starts, such as a server.
 */
public interface Runner {

    void run();

}
