/*
 * Runs the request text that a subclass reads from the exchange through OperationHandler, then
 * writes the JSON answer as one body of known length. Any exception becomes an errors object
 * holding its message, with the status registered for the exception's exact class, or 500.
 */
package io.garlerel.http.server.handler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.http.server.error.HttpErrorStatusLoader;
import io.garlerel.spi.handler.OperationHandler;

import jakarta.json.Json;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Answers the exchange's GraphQL request, or the error's status and message.
 */
public abstract class BaseHandler implements HttpHandler {

    private final OperationHandler operationHandler;
    private final RequestScopeInstanceFactory requestScopeInstanceFactory;

    protected BaseHandler(OperationHandler operationHandler, RequestScopeInstanceFactory requestScopeInstanceFactory) {
        this.operationHandler = operationHandler;
        this.requestScopeInstanceFactory = requestScopeInstanceFactory;
    }

    protected abstract String getRequest(HttpExchange exchange) throws IOException;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Must come before the operation runs, because the session scope finds the exchange here
        // to read and set its cookie.
        requestScopeInstanceFactory.get(HttpExchange.class, () -> exchange);
        int status = 200;
        String response;
        try {
            response = operationHandler.handle(getRequest(exchange));
        } catch (Exception e) {
            // The lookup is by exact class, so a subclass of a registered exception gets 500.
            status = HttpErrorStatusLoader.STATUSES.getOrDefault(e.getClass(), 500);
            // createValue quotes and escapes the message; a null message gives "null".
            response = "{\"errors\":[{\"message\":" + Json.createValue(String.valueOf(e.getMessage())) + "}]}";
        }
        byte[] body = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

}
