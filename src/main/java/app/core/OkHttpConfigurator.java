/*
 * Sets up an OkHttp builder with fixed timeouts, HTTP/1.1 only, retry on connection failure and a
 * pool that keeps no idle connections. With an AppConfig it adds a proxy selector when one can be
 * created and uses a ConfigCache built from the config as DNS. Below Android 5.1 it installs a TLS
 * 1.2 socket factory. The delegate configures last, so its settings override these.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import java.util.Objects;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.TlsVersion;

public class OkHttpConfigurator implements ClientConfigurer {

    public final Context context;
    public final AppConfig config;
    public final ClientConfigurer delegate;
    public ConnectionPool connectionPool;
    public ConfigCache cache;

    public OkHttpConfigurator(Context context, AppConfig config, ClientConfigurer delegate, ClientOptions options) {
        this.context = context;
        this.config = config;
        this.delegate = delegate;

        //keep no idle connections
        connectionPool = new ConnectionPool(
                0,
                1,
                TimeUnit.NANOSECONDS
        );
    }

    @Override
    public void configure(OkHttpClient.Builder builder) {
        Objects.requireNonNull(builder);

        int timeout = 10;
        int longTimeout = 20;
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(longTimeout, TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        builder.retryOnConnectionFailure(true);
        // The same pool object is handed to every builder configured here, so evicting first drops
        // connections left over from a client built earlier.
        connectionPool.evictAll();
        builder.connectionPool(connectionPool);
        if (config != null) {
            ProxySelector selector = ProxySelector.create(context, config);
            if (selector != null) {
                builder.proxySelector(selector);
            }
            // Each call replaces the cache field with a new ConfigCache built from the config.
            cache = new ConfigCache(config);
            builder.dns(cache);
        }
        Logger tlsLogger = TlsCompat.LOG;
        // LOLLIPOP_MR1 is API 22, so this branch covers API 21 and lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                sslContext.init(null, null, null);
                builder.sslSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()));
                // The specs are tried in order: TLS 1.2 with modern ciphers, then the compatible
                // TLS spec, then cleartext so plain http URLs still connect.
                ConnectionSpec tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(tlsSpec);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception e) {
                TlsCompat.LOG.error(e, "Error while setting TLS 1.2");
            }
        }
        if (delegate != null) {
            delegate.configure(builder);
        }
    }
}
