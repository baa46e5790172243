/*
 * Passes the request body, read to its end as UTF-8, on unchanged as the request text. It is not
 * checked for JSON here, and an empty body gives an empty string.
 */
package io.garlerel.http.server.handler;

import com.sun.net.httpserver.HttpExchange;
import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.spi.handler.OperationHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * POST: the JSON body is the request.
 */
public class PostRequestHandler extends BaseHandler {

    public PostRequestHandler(OperationHandler operationHandler, RequestScopeInstanceFactory requestScopeInstanceFactory) {
        super(operationHandler, requestScopeInstanceFactory);
    }

    @Override
    protected String getRequest(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

}
