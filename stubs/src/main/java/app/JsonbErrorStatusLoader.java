package app;

import com.google.auto.service.AutoService;
import io.garlerel.http.server.error.HttpErrorStatusLoader;

import jakarta.json.bind.JsonbException;

/**
 * Stand-in for the application's error statuses: what JSON-B cannot read is a bad request.
 */
@AutoService(HttpErrorStatusLoader.class)
public class JsonbErrorStatusLoader implements HttpErrorStatusLoader {

    @Override
    public void load() {
        STATUSES.put(JsonbException.class, 400);
    }

}
