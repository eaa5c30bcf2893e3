/*
 * Keeps a process-wide registry that maps classes to a registered instance or factory, reached
 * through a lazily created singleton. register stores a value or its fallback. resolve returns a
 * stored instance; for a factory entry, it builds a RemoteConfig from the client and optional
 * backend in the map, resolving the cache and client storage from this same registry.
 * resolveOrThrow turns a null result into an exception.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import app.ads.BackendFactory;

public class ServiceLocator {
    public static ServiceLocator instance;
    public final Map<Class, Registration> registrations = new HashMap<>();

    public interface Factory<T> {
    }

    public static class Registration {
        public final Object instance;
        public final Factory factory;

        public Registration(Object instance, Factory factory) {
            this.instance = instance;
            this.factory = factory;
        }
    }

    /**
     * Creates the instance on the first call; both the method and the inner block lock the class,
     * so concurrent first calls share one instance.
     */
    public static synchronized ServiceLocator getInstance() {
        ServiceLocator serviceLocator;
        synchronized (ServiceLocator.class) {
            if (instance == null) {
                instance = new ServiceLocator();
            }
            serviceLocator = instance;
        }
        return serviceLocator;
    }

    /**
     * A null value stores and returns the fallback instead; any earlier entry for the class is
     * replaced and its factory dropped.
     */
    public <T> T register(Class<T> cls, T value, T fallback) {
        if (value == null) {
            this.registrations.put(cls, new Registration(fallback, null));
            return fallback;
        }
        this.registrations.put(cls, new Registration(value, null));
        return value;
    }

    /**
     * A null result, whether the class is unregistered or the map lacks a client, raises
     * IllegalArgumentException naming the class.
     */
    public <T> T resolveOrThrow(Class<T> cls, Map<String, Object> map) {
        T resolved = resolve(cls, map);
        if (resolved != null) {
            return resolved;
        }
        throw new IllegalArgumentException("Cannot find instance/factory for " + cls.getCanonicalName());
    }

    public <T> T resolve(Class<T> cls, Map<String, Object> map) {
        RemoteConfig remoteConfig = null;
        Registration registration = this.registrations.get(cls);
        if (registration != null) {
            // A stored instance takes precedence over any factory.
            if (registration.instance != null) {
                return (T) registration.instance;
            }
            Factory factory = registration.factory;
            if (factory != null) {
                // Every factory is cast to RemoteConfigFactory, so any other Factory type fails
                // here with ClassCastException.
                RemoteConfigFactory configFactory = (RemoteConfigFactory) factory;
                // Without a map or a non-null "client" entry, resolve returns null.
                if (map != null) {
                    ClientInfo clientInfo = (ClientInfo) map.get("client");
                    if (clientInfo != null) {
                        VpnBackend vpnBackend = (VpnBackend) map.get("backend");
                        // With no backend supplied, one is built from the factory's context and
                        // network options, a "remote-config" cache and its own single-thread
                        // executor.
                        if (vpnBackend == null) {
                            CacheProvider cacheProvider = getInstance().resolveOrThrow(CacheProvider.class, null);
                            Context context = configFactory.context;
                            vpnBackend = BackendFactory.create(context, clientInfo, "4.0.0", BackendFactory.defaultDeviceInfo(context), new RemoteConfigCache(configFactory.networkOptions, "remote-config", cacheProvider), Executors.newSingleThreadExecutor());
                        }
                        ClientStorage clientStorage = getInstance().resolveOrThrow(ClientStorage.class, null);
                        // The client's carrier id keys both the config and the server list
                        // request.
                        remoteConfig = new RemoteConfig(configFactory.configStorage, new BackendConfigSource(vpnBackend), clientInfo.getCarrierId(), new ServerListRequest(configFactory.serverStorage, clientStorage, clientInfo.getCarrierId()), configFactory.configOptions);
                    }
                }
            }
        }
        return (T) remoteConfig;
    }
}
