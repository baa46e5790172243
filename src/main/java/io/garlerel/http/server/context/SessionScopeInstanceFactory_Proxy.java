/*
 * Injectable subclass of SessionScopeInstanceFactory, named after the SessionScoped annotation,
 * that only forwards the server config to its superclass.
 */
package io.garlerel.http.server.context;

import io.garlerel.http.server.config.HttpServerConfig;

import jakarta.inject.Inject;
import jakarta.inject.Named;

@Named("jakarta.enterprise.context.SessionScoped")
public class SessionScopeInstanceFactory_Proxy extends SessionScopeInstanceFactory {

    @Inject
    public SessionScopeInstanceFactory_Proxy(HttpServerConfig httpServerConfig) {
        super(httpServerConfig);
    }

}
