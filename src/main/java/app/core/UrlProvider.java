/*
 * Base class for picking the backend URL. Subclasses implement resolveUrl, drawing on the parser,
 * cache, settings and factory, and can use buildUrl to join a config's scheme with a domain. state
 * is volatile, so a value written on one thread is visible to resolveUrl running on another.
 */
package app.core;

import com.google.gson.Gson;

import java.util.List;

/**
 * Chooses the backend URL. state is the current VPN state.
 */
public abstract class UrlProvider {
    public final Logger logger = new Logger("UrlProvider");
    public final Gson parser;
    public final ClientCache cache;
    public final ClientSettings settings;
    public final ClientFactory factory;
    public volatile VpnState state = VpnState.IDLE;

    public UrlProvider(Gson parser, ClientCache cache, ClientSettings settings, ClientFactory factory) {
        this.parser = parser;
        this.cache = cache;
        this.settings = settings;
        this.factory = factory;
    }

    /**
     * The config's scheme, "://" and the first domain; null without domains.
     */
    public String buildUrl(EmbeddedConfigs.EmbeddedConfig config, List<String> domains) {
        if (domains == null || domains.isEmpty()) {
            return null;
        }
        return config.getScheme() + "://" + domains.get(0);
    }

    /**
     * The URL to use now, or null when there is none.
     */
    public abstract String resolveUrl();
}
