/*
 * Registers one HttpServerConfig with the bean context, read from the "http" entry of the
 * MicroProfile Config, or a default instance when that entry is absent.
 */
import com.google.auto.service.AutoService;

import io.garlerel.http.server.config.HttpServerConfig;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;

import org.eclipse.microprofile.config.Config;

@AutoService(BeanContextLoader.class)
public class io_garlerel_http_server_Config_Context implements BeanContextLoader {

    @Override
    public void load() {
        // The supplier reads the holder field, so the config is only read on the first lookup, not
        // when load() runs.
        BeanContext.put(HttpServerConfig.class, () -> io_garlerel_http_server_config_HttpServerConfigHolder.INSTANCE);
    }

    private static class io_garlerel_http_server_config_HttpServerConfigHolder {

        /**
         * The Config bean is fetched when this class initializes. If there is no "http" value, the
         * no-argument constructor supplies defaults, so the bean is never empty.
         */
        private static final HttpServerConfig INSTANCE = BeanContext.get(Config.class).getOptionalValue("http", HttpServerConfig.class).orElseGet(HttpServerConfig::new);

    }

}
