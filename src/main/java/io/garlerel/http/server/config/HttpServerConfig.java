package io.garlerel.http.server.config;

/**
 * The settings read from the config value "http" by JSON-B; timeouts are in seconds.
 */
public class HttpServerConfig {

    public int port = 8080;
    public String graphQLPath = "/graphql";
    public long requestTimeout = 60;
    public long sessionTimeout = 1800;

}
