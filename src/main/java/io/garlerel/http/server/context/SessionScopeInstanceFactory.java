/*
 * Names each session by the request's SESSIONID cookie, found through the exchange that
 * BaseHandler keeps in the request scope. The cookie is cached in the request scope too, so the
 * header is parsed once per request. A newly made id, sent back in Set-Cookie, stays the same for
 * the rest of that request.
 */
package io.garlerel.http.server.context;

import com.sun.net.httpserver.HttpExchange;
import io.garlerel.core.context.CacheScopeInstanceFactory;
import io.garlerel.http.server.config.HttpServerConfig;
import io.nozdormu.spi.context.BeanContext;

import java.net.HttpCookie;
import java.time.Duration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The session scope: its id is the session cookie, given to a request without one.
 */
public class SessionScopeInstanceFactory extends CacheScopeInstanceFactory {

    /**
     * The name must start the header or follow a semicolon, so OTHERSESSIONID=x does not match. In
     * "a=1; SESSIONID=abc; b=2", group 2 is abc.
     */
    private static final Pattern COOKIE = Pattern.compile("(^|;) *SESSIONID=([^;]+)");

    private final RequestScopeInstanceFactory requestScopeInstanceFactory = BeanContext.get(RequestScopeInstanceFactory.class);

    public SessionScopeInstanceFactory(HttpServerConfig httpServerConfig) {
        super(Duration.ofSeconds(httpServerConfig.sessionTimeout));
    }

    @Override
    protected String getId() {
        // Not inside the supplier below: the request scope must not be entered from its own.
        HttpExchange exchange = requestScopeInstanceFactory.get(HttpExchange.class, () -> null);
        return requestScopeInstanceFactory.get(HttpCookie.class, () -> getCookie(exchange)).getValue();
    }

    private HttpCookie getCookie(HttpExchange exchange) {
        // A missing header becomes the text null, which does not match, so the request gets a new
        // id.
        Matcher cookie = COOKIE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
        if (cookie.find()) {
            return new HttpCookie("SESSIONID", cookie.group(2));
        }
        String id = UUID.randomUUID().toString();
        exchange.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + id + "; Path=/; HttpOnly");
        return new HttpCookie("SESSIONID", id);
    }

}
