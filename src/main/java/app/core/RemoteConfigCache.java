/*
 * Immutable holder of the options, cache name and CacheProvider that one remote config cache is
 * built from.
 */
package app.core;

/**
 * A named cache for remote config responses.
 */
public class RemoteConfigCache {
    public final ClientOptions options;
    public final String name;
    public final CacheProvider provider;

    public RemoteConfigCache(ClientOptions options, String name, CacheProvider provider) {
        this.options = options;
        this.name = name;
        this.provider = provider;
    }
}
