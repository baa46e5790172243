/*
 * Starts a JDK HttpServer on the configured port whose GraphQL path sends each exchange to handle.
 * handle names a new request scope with a random UUID held in the request scope factory's
 * thread-local, passes GET and POST to their handlers and answers other methods 405 with no body.
 * Before that, every HttpErrorStatusLoader found by ServiceLoader fills the status table that
 * BaseHandler reads.
 */
package io.garlerel.http.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.garlerel.http.server.config.HttpServerConfig;
import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.http.server.error.HttpErrorStatusLoader;
import io.garlerel.http.server.handler.GetRequestHandler;
import io.garlerel.http.server.handler.PostRequestHandler;
import io.garlerel.spi.bootstrap.Runner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Serves GraphQL over GET and POST, each request in a scope of its own.
 */
public class GraphQLHttpServer implements Runner {

    private final HttpServerConfig httpServerConfig;
    private final GetRequestHandler getRequestHandler;
    private final PostRequestHandler postRequestHandler;
    private final RequestScopeInstanceFactory requestScopeInstanceFactory;

    public GraphQLHttpServer(HttpServerConfig httpServerConfig, GetRequestHandler getRequestHandler, PostRequestHandler postRequestHandler, RequestScopeInstanceFactory requestScopeInstanceFactory) {
        this.httpServerConfig = httpServerConfig;
        this.getRequestHandler = getRequestHandler;
        this.postRequestHandler = postRequestHandler;
        this.requestScopeInstanceFactory = requestScopeInstanceFactory;
    }

    @Override
    public void run() {
        ServiceLoader.load(HttpErrorStatusLoader.class).forEach(HttpErrorStatusLoader::load);
        try {
            // Backlog 0 leaves the queue length to the system. A failure such as a taken port is
            // rethrown unchecked because run declares no exceptions.
            HttpServer server = HttpServer.create(new InetSocketAddress(httpServerConfig.port), 0);
            // Pool threads are reused, so an id left in the thread-local by an earlier request
            // stays until setId replaces it at the top of handle.
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext(httpServerConfig.graphQLPath, this::handle);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String id = UUID.randomUUID().toString();
        requestScopeInstanceFactory.setId(id);
        try {
            switch (exchange.getRequestMethod()) {
                case "GET" -> getRequestHandler.handle(exchange);
                case "POST" -> postRequestHandler.handle(exchange);
                default -> exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            // Drops the scope at once rather than after requestTimeout seconds of expiry, and does
            // so even when the handler threw.
            requestScopeInstanceFactory.invalidate(id);
            exchange.close();
        }
    }

}
