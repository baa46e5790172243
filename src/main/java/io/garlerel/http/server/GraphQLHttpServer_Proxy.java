/*
 * Subclass of GraphQLHttpServer that the bean context can inject under the name "HTTP". Its
 * constructor takes the server config, the GET and POST handlers and the request-scope factory,
 * passes all four to the superclass and also keeps them in its own fields.
 */
package io.garlerel.http.server;

import io.garlerel.http.server.config.HttpServerConfig;
import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.http.server.handler.GetRequestHandler;
import io.garlerel.http.server.handler.PostRequestHandler;

import jakarta.inject.Inject;
import jakarta.inject.Named;

/**
 * This name matches the one under which the context loader registers the server as both
 * GraphQLHttpServer and Runner.
 */
@Named("HTTP")
public class GraphQLHttpServer_Proxy extends GraphQLHttpServer {

    private final HttpServerConfig httpServerConfig;
    private final GetRequestHandler getRequestHandler;
    private final PostRequestHandler postRequestHandler;
    private final RequestScopeInstanceFactory requestScopeInstanceFactory;

    @Inject
    public GraphQLHttpServer_Proxy(HttpServerConfig httpServerConfig, GetRequestHandler getRequestHandler, PostRequestHandler postRequestHandler, RequestScopeInstanceFactory requestScopeInstanceFactory) {
        // The superclass gets exactly the injected objects, so it and this subclass share the same
        // instances.
        super(httpServerConfig, getRequestHandler, postRequestHandler, requestScopeInstanceFactory);
        this.httpServerConfig = httpServerConfig;
        this.getRequestHandler = getRequestHandler;
        this.postRequestHandler = postRequestHandler;
        this.requestScopeInstanceFactory = requestScopeInstanceFactory;
    }

}
