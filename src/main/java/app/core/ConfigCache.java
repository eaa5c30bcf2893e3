/*
 * Implements OkHttp's Dns by memoising Dns.SYSTEM answers per host name in a ConcurrentHashMap;
 * nothing here removes an entry.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * DNS for the SDK's HTTP client that keeps every successful system lookup and answers later
 * lookups of the same host from it.
 */
public class ConfigCache implements Dns {
    public final AppConfig config;
    public final Map<String, List<InetAddress>> addresses = new ConcurrentHashMap<>();

    public ConfigCache(AppConfig config) {
        this.config = config;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // On a hit the stored list is returned as is, without another system lookup.
        List<InetAddress> cached = addresses.get(hostname);
        if (cached != null) {
            return cached;
        }
        // A failed lookup throws before the put, so failures are not cached and the next call
        // retries.
        List<InetAddress> found = Dns.SYSTEM.lookup(hostname);
        addresses.put(hostname, found);
        return found;
    }
}
