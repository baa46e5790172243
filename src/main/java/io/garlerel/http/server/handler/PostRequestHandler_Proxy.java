/*
 * Subclass of PostRequestHandler whose injected constructor passes the operation handler and the
 * request-scope factory to the superclass and also keeps them. The context loader registers one
 * instance under PostRequestHandler and BaseHandler.
 */
package io.garlerel.http.server.handler;

import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.spi.handler.OperationHandler;

import jakarta.inject.Inject;

public class PostRequestHandler_Proxy extends PostRequestHandler {

    private final OperationHandler operationHandler;
    private final RequestScopeInstanceFactory requestScopeInstanceFactory;

    @Inject
    public PostRequestHandler_Proxy(OperationHandler operationHandler, RequestScopeInstanceFactory requestScopeInstanceFactory) {
        super(operationHandler, requestScopeInstanceFactory);
        this.operationHandler = operationHandler;
        this.requestScopeInstanceFactory = requestScopeInstanceFactory;
    }

}
