/*
 * Starts the server once on a free port and checks it over real HTTP: GET and POST queries, error
 * statuses, and when the request and session counters start again. CLIENT keeps cookies, so all
 * its requests share one session, while a new client starts another. The sessionVisits counts
 * therefore rely on no other test querying that field through CLIENT.
 */
package io.garlerel.http.server;

import io.garlerel.spi.bootstrap.Runner;
import io.nozdormu.spi.context.BeanContext;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GraphQLHttpServerTest {

    private static final HttpClient CLIENT = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private static String uri;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 asks for a free port, and the socket is closed again so the server can bind that
        // port; the port reaches the server through the http property.
        try (ServerSocket socket = new ServerSocket(0)) {
            uri = "http://localhost:" + socket.getLocalPort() + "/graphql";
            System.setProperty("http", "{\"port\":" + socket.getLocalPort() + "}");
        }
        // run returns once the server has started, so the tests can send requests right away.
        BeanContext.get(Runner.class, "HTTP").run();
    }

    private static HttpResponse<String> send(HttpClient client, String method, String parameters, String body) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(uri + parameters)).method(method, BodyPublishers.ofString(body)).build(), BodyHandlers.ofString());
    }

    @Test
    public void getRunsTheQueryWithItsVariables() throws Exception {
        HttpResponse<String> response = send(CLIENT, "GET", "?variables=%7B%22n%22:%22Ann%22%7D&query=query+Q($n:String)%7Bhello(name:$n)%7D", "");
        assertEquals("application/json", response.headers().firstValue("Content-Type").orElse(null));
        assertEquals("{\"data\":{\"hello\":\"Hello, Ann\"}}", response.body());
    }

    @Test
    public void postRunsTheBody() throws Exception {
        String body = "{\"query\":\"query Q($n: String) { hello(name: $n) }\",\"variables\":{\"n\":\"Bo\"}}";
        assertEquals("{\"data\":{\"hello\":\"Hello, Bo\"}}", send(CLIENT, "POST", "", body).body());
    }

    @Test
    public void errorsAnswerTheirLoadedStatusAndOtherMethods405() throws Exception {
        // The body fails to parse as JSON through JSON-B, which a loaded status maps to 400;
        // DELETE reaches the server's 405 branch.
        HttpResponse<String> response = send(CLIENT, "POST", "", "not json");
        assertEquals(400, response.statusCode());
        assertTrue(response.body().startsWith("{\"errors\":[{\"message\":"));
        assertEquals(405, send(CLIENT, "DELETE", "", "").statusCode());
    }

    @Test
    public void requestScopeLastsOneRequest() throws Exception {
        for (int i = 0; i < 2; i++) {
            // a and b run in one request scope, so its counter gives 1 then 2. The second pass
            // shows that the next request starts again at 1.
            assertEquals("{\"data\":{\"a\":1,\"b\":2}}", send(CLIENT, "GET", "?query=%7Ba:requestVisits+b:requestVisits%7D", "").body());
        }
    }

    @Test
    public void sessionScopeFollowsTheCookie() throws Exception {
        String query = "?query=%7BsessionVisits%7D";
        assertEquals("{\"data\":{\"sessionVisits\":1}}", send(CLIENT, "GET", query, "").body());
        assertEquals("{\"data\":{\"sessionVisits\":2}}", send(CLIENT, "GET", query, "").body());
        assertEquals("{\"data\":{\"sessionVisits\":1}}", send(HttpClient.newHttpClient(), "GET", query, "").body());
    }

}
