/*
 * java.net.ProxySelector that answers every URI with the one fixed HTTP proxy that create() builds
 * from the AppConfig host and port. The address is left unresolved, so the host name is resolved
 * when a connection is made.
 */
package app.core;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Sends every request through the HTTP proxy the AppConfig names.
 */
public class ProxySelector extends java.net.ProxySelector {
    public final Proxy proxy;

    public ProxySelector(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * A selector for config's proxy, or null when config names none.
     */
    public static ProxySelector create(Context context, AppConfig config) {
        // A null proxyHost gives a null selector, so callers must handle the no-proxy case
        // themselves.
        if (config.proxyHost == null) {
            return null;
        }
        return new ProxySelector(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(config.proxyHost, config.proxyPort)));
    }

    @Override
    public List<Proxy> select(URI uri) {
        return Collections.singletonList(proxy);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
        // Only logs the failure; later requests are still sent to the same proxy.
        TlsCompat.LOG.error(e, "Proxy connect failed for %s", uri);
    }
}
