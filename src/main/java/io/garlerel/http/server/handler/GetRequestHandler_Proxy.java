/*
 * Subclass of GetRequestHandler whose injected constructor passes the operation handler, the
 * request-scope factory and a JSON provider to the superclass and also keeps them in its own
 * fields. The context loader creates one instance and registers it under GetRequestHandler and
 * BaseHandler.
 */
package io.garlerel.http.server.handler;

import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.spi.handler.OperationHandler;

import jakarta.inject.Inject;
import jakarta.json.spi.JsonProvider;

public class GetRequestHandler_Proxy extends GetRequestHandler {

    private final OperationHandler operationHandler;
    private final RequestScopeInstanceFactory requestScopeInstanceFactory;
    private final JsonProvider jsonProvider;

    @Inject
    public GetRequestHandler_Proxy(OperationHandler operationHandler, RequestScopeInstanceFactory requestScopeInstanceFactory, JsonProvider jsonProvider) {
        super(operationHandler, requestScopeInstanceFactory, jsonProvider);
        this.operationHandler = operationHandler;
        this.requestScopeInstanceFactory = requestScopeInstanceFactory;
        this.jsonProvider = jsonProvider;
    }

}
