/*
 * Builds the JSON request from the raw query string. Each pair is URL-decoded and added as a
 * string member, except variables, which is parsed as a JSON object. A later duplicate name
 * replaces an earlier one.
 */
package io.garlerel.http.server.handler;

import com.sun.net.httpserver.HttpExchange;
import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.spi.handler.OperationHandler;

import jakarta.json.JsonObjectBuilder;
import jakarta.json.spi.JsonProvider;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * GET: the request is built from the URL parameters.
 */
public class GetRequestHandler extends BaseHandler {

    private final JsonProvider jsonProvider;

    public GetRequestHandler(OperationHandler operationHandler, RequestScopeInstanceFactory requestScopeInstanceFactory, JsonProvider jsonProvider) {
        super(operationHandler, requestScopeInstanceFactory);
        this.jsonProvider = jsonProvider;
    }

    @Override
    protected String getRequest(HttpExchange exchange) {
        JsonObjectBuilder request = jsonProvider.createObjectBuilder();
        String parameters = exchange.getRequestURI().getRawQuery();
        // No query string gives an empty object, {}.
        for (String parameter : parameters == null ? new String[0] : parameters.split("&")) {
            // The split comes before decoding, so %26 and %3D stay inside values. The limit of 2
            // keeps any later = signs in the value, and a bare name gets "".
            String[] pair = parameter.split("=", 2);
            String name = URLDecoder.decode(pair[0], StandardCharsets.UTF_8);
            String value = pair.length == 2 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "";
            request.add(name, name.equals("variables") ? jsonProvider.createReader(new StringReader(value)).readObject() : jsonProvider.createValue(value));
        }
        return request.build().toString();
    }

}
