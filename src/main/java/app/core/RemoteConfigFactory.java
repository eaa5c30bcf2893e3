/*
 * ServiceLocator.Factory for RemoteConfig that only captures its inputs in final fields: the
 * Context, two ClientState storages for config and server data, and separate network and config
 * ClientOptions.
 */
package app.core;

import android.content.Context;

/**
 * What ServiceLocator needs to build a RemoteConfig.
 */
public class RemoteConfigFactory implements ServiceLocator.Factory<RemoteConfig> {
    public final Context context;
    public final ClientOptions networkOptions;
    public final ClientState configStorage;
    public final ClientState serverStorage;
    public final ClientOptions configOptions;

    public RemoteConfigFactory(Context context, ClientOptions networkOptions, ClientState configStorage,
                               ClientState serverStorage, ClientOptions configOptions) {
        this.context = context;
        this.networkOptions = networkOptions;
        this.configStorage = configStorage;
        this.serverStorage = serverStorage;
        this.configOptions = configOptions;
    }
}
