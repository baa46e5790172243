/*
 * Registers this module's beans with the bean context when the service loader runs it. load() only
 * stores suppliers. Each supplier reads a static field of a nested holder class, so the JVM builds
 * each bean on its first lookup and then shares it. The holders build the proxy subclasses and
 * fetch their dependencies from the bean context, so the first lookup resolves the graph: the
 * server pulls in both handlers and a request-scope factory, and each handler pulls in the
 * operation handler and a request-scope factory.
 */
import com.google.auto.service.AutoService;

import io.garlerel.core.context.CacheScopeInstanceFactory;
import io.garlerel.http.server.GraphQLHttpServer;
import io.garlerel.http.server.GraphQLHttpServer_Proxy;
import io.garlerel.http.server.config.HttpServerConfig;
import io.garlerel.http.server.context.RequestScopeInstanceFactory;
import io.garlerel.http.server.context.RequestScopeInstanceFactory_Proxy;
import io.garlerel.http.server.context.SessionScopeInstanceFactory;
import io.garlerel.http.server.context.SessionScopeInstanceFactory_Proxy;
import io.garlerel.http.server.handler.BaseHandler;
import io.garlerel.http.server.handler.GetRequestHandler;
import io.garlerel.http.server.handler.GetRequestHandler_Proxy;
import io.garlerel.http.server.handler.PostRequestHandler;
import io.garlerel.http.server.handler.PostRequestHandler_Proxy;
import io.garlerel.spi.bootstrap.Runner;
import io.garlerel.spi.handler.OperationHandler;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;
import io.nozdormu.spi.context.ScopeInstanceFactory;

import jakarta.json.spi.JsonProvider;

@AutoService(BeanContextLoader.class)
public class io_garlerel_http_server_Context implements BeanContextLoader {

    @Override
    public void load() {
        BeanContext.put(GetRequestHandler.class, () -> io_garlerel_http_server_handler_GetRequestHandlerHolder.INSTANCE);
        // Each handler is put under both its own class and BaseHandler, and both keys return the
        // same holder instance.
        BeanContext.put(BaseHandler.class, () -> io_garlerel_http_server_handler_GetRequestHandlerHolder.INSTANCE);
        BeanContext.put(PostRequestHandler.class, () -> io_garlerel_http_server_handler_PostRequestHandlerHolder.INSTANCE);
        BeanContext.put(BaseHandler.class, () -> io_garlerel_http_server_handler_PostRequestHandlerHolder.INSTANCE);
        // The request-scope factory is registered under three types with the RequestScoped name.
        // All three suppliers read one holder, so they return the same object.
        BeanContext.put(RequestScopeInstanceFactory.class, "jakarta.enterprise.context.RequestScoped", () -> io_garlerel_http_server_context_RequestScopeInstanceFactoryHolder.INSTANCE);
        BeanContext.put(CacheScopeInstanceFactory.class, "jakarta.enterprise.context.RequestScoped", () -> io_garlerel_http_server_context_RequestScopeInstanceFactoryHolder.INSTANCE);
        BeanContext.put(ScopeInstanceFactory.class, "jakarta.enterprise.context.RequestScoped", () -> io_garlerel_http_server_context_RequestScopeInstanceFactoryHolder.INSTANCE);
        // The same scheme applies to the session-scope factory, under the SessionScoped name.
        BeanContext.put(SessionScopeInstanceFactory.class, "jakarta.enterprise.context.SessionScoped", () -> io_garlerel_http_server_context_SessionScopeInstanceFactoryHolder.INSTANCE);
        BeanContext.put(CacheScopeInstanceFactory.class, "jakarta.enterprise.context.SessionScoped", () -> io_garlerel_http_server_context_SessionScopeInstanceFactoryHolder.INSTANCE);
        BeanContext.put(ScopeInstanceFactory.class, "jakarta.enterprise.context.SessionScoped", () -> io_garlerel_http_server_context_SessionScopeInstanceFactoryHolder.INSTANCE);
        // The server is put under GraphQLHttpServer and Runner with the name "HTTP", which matches
        // its @Named value. Both keys return one instance.
        BeanContext.put(GraphQLHttpServer.class, "HTTP", () -> io_garlerel_http_server_GraphQLHttpServerHolder.INSTANCE);
        BeanContext.put(Runner.class, "HTTP", () -> io_garlerel_http_server_GraphQLHttpServerHolder.INSTANCE);
    }

    private static class io_garlerel_http_server_handler_GetRequestHandlerHolder {

        /**
         * The dependencies are fetched when this holder initializes, on the first
         * GetRequestHandler or BaseHandler lookup that reaches it, not when load() runs.
         */
        private static final GetRequestHandler INSTANCE = new GetRequestHandler_Proxy(BeanContext.get(OperationHandler.class), BeanContext.get(RequestScopeInstanceFactory.class), BeanContext.get(JsonProvider.class));

    }

    private static class io_garlerel_http_server_handler_PostRequestHandlerHolder {

        private static final PostRequestHandler INSTANCE = new PostRequestHandler_Proxy(BeanContext.get(OperationHandler.class), BeanContext.get(RequestScopeInstanceFactory.class));

    }

    private static class io_garlerel_http_server_context_RequestScopeInstanceFactoryHolder {

        /**
         * Both scope factories are built from the HttpServerConfig bean, which the config loader
         * supplies.
         */
        private static final RequestScopeInstanceFactory INSTANCE = new RequestScopeInstanceFactory_Proxy(BeanContext.get(HttpServerConfig.class));

    }

    private static class io_garlerel_http_server_context_SessionScopeInstanceFactoryHolder {

        private static final SessionScopeInstanceFactory INSTANCE = new SessionScopeInstanceFactory_Proxy(BeanContext.get(HttpServerConfig.class));

    }

    private static class io_garlerel_http_server_GraphQLHttpServerHolder {

        /**
         * Building the server fetches the GET and POST handlers as constructor arguments, so their
         * holders initialize before this instance exists.
         */
        private static final GraphQLHttpServer INSTANCE = new GraphQLHttpServer_Proxy(BeanContext.get(HttpServerConfig.class), BeanContext.get(GetRequestHandler.class), BeanContext.get(PostRequestHandler.class), BeanContext.get(RequestScopeInstanceFactory.class));

    }

}
