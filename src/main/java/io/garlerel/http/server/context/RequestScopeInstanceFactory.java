package io.garlerel.http.server.context;

import io.garlerel.core.context.CacheScopeInstanceFactory;
import io.garlerel.http.server.config.HttpServerConfig;

import java.time.Duration;

/**
 * The request scope: its id is set by the server on the thread of the request.
 */
public class RequestScopeInstanceFactory extends CacheScopeInstanceFactory {

    private final ThreadLocal<String> id = new ThreadLocal<>();

    public RequestScopeInstanceFactory(HttpServerConfig httpServerConfig) {
        super(Duration.ofSeconds(httpServerConfig.requestTimeout));
    }

    public void setId(String id) {
        this.id.set(id);
    }

    @Override
    protected String getId() {
        return id.get();
    }

}
