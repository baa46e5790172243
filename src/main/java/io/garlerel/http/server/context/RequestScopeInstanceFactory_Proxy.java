/*
 * Injectable subclass of RequestScopeInstanceFactory, named after the RequestScoped annotation,
 * that only forwards the server config to its superclass.
 */
package io.garlerel.http.server.context;

import io.garlerel.http.server.config.HttpServerConfig;

import jakarta.inject.Inject;
import jakarta.inject.Named;

@Named("jakarta.enterprise.context.RequestScoped")
public class RequestScopeInstanceFactory_Proxy extends RequestScopeInstanceFactory {

    @Inject
    public RequestScopeInstanceFactory_Proxy(HttpServerConfig httpServerConfig) {
        super(httpServerConfig);
    }

}
