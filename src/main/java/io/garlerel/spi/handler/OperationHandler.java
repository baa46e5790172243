package io.garlerel.spi.handler;

/**
 * Runs a GraphQL request given as JSON text and answers the response as JSON text.
 */
public interface OperationHandler {

    String handle(String request);

}
