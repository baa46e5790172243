package app;

import com.google.auto.service.AutoService;
import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import io.garlerel.http.server.config.HttpServerConfig;
import io.garlerel.spi.bootstrap.Runner;
import io.garlerel.spi.handler.OperationHandler;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;
import io.nozdormu.spi.context.ScopeInstanceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.json.spi.JsonProvider;

import org.eclipse.microprofile.config.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the application that loads this module: its beans, its GraphQL engine (with counters
 * in the request and session scopes) and its start.
 */
@AutoService(BeanContextLoader.class)
public class Application implements BeanContextLoader, OperationHandler {

    private final Jsonb jsonb = JsonbBuilder.create();
    private final GraphQL graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
            new SchemaParser().parse("type Query { hello(name: String): String requestVisits: Int sessionVisits: Int }"),
            RuntimeWiring.newRuntimeWiring().type("Query", type -> type
                    .dataFetcher("hello", env -> "Hello, " + env.getArgument("name"))
                    .dataFetcher("requestVisits", env -> visit("jakarta.enterprise.context.RequestScoped"))
                    .dataFetcher("sessionVisits", env -> visit("jakarta.enterprise.context.SessionScoped")))
                    .build())).build();

    @Override
    public void load() {
        BeanContext.put(Config.class, () -> new SmallRyeConfigBuilder().addDefaultSources()
                .withConverter(HttpServerConfig.class, 100, value -> jsonb.fromJson(value, HttpServerConfig.class))
                .build());
        BeanContext.put(JsonProvider.class, JsonProvider::provider);
        BeanContext.put(OperationHandler.class, () -> this);
    }

    private static int visit(String scope) {
        return BeanContext.get(ScopeInstanceFactory.class, scope).get(AtomicInteger.class, AtomicInteger::new).incrementAndGet();
    }

    @Override
    @SuppressWarnings("unchecked")
    public String handle(String request) {
        Map<String, Object> input = jsonb.fromJson(request, Map.class);
        Map<String, Object> variables = (Map<String, Object>) input.get("variables");
        return jsonb.toJson(graphQL.execute(ExecutionInput.newExecutionInput()
                .query((String) input.get("query"))
                .operationName((String) input.get("operationName"))
                .variables(variables == null ? Map.of() : variables)).toSpecification());
    }

    public static void main(String[] args) {
        BeanContext.get(Runner.class, "HTTP").run();
    }

}
