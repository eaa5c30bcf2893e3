/*
 * Resolves a URL from a config bundled as a resource. It reads the resource and parses it with the
 * inherited parser; if the config is valid, it picks domains by VPN state and builds the URL with
 * the inherited buildUrl.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class EmbeddedConfigUrlProvider extends UrlProvider {

    public final ConfigSource configSource;
    public final int configResId;

    public EmbeddedConfigUrlProvider(
            Gson gson,
            ClientCache clientCache,
            ClientSettings clientSettings,
            ClientFactory clientFactory,
            ConfigSource configSource,
            int configResId
    ) {
        super(gson, clientCache, clientSettings, clientFactory);
        this.configSource = configSource;
        this.configResId = configResId;
    }

    @Override
    public String resolveUrl() {
        // The state is read once, so the domain choice and the log line see the same value even if
        // the field changes meanwhile.
        VpnState currentState = this.state;
        try {
            EmbeddedConfigs.EmbeddedConfig config = parser.fromJson(configSource.read(configResId), EmbeddedConfigs.EmbeddedConfig.class);
            if (config.isValid()) {
                // Domains are chosen with prefer set to true in every state except CONNECTED, for
                // example true when IDLE or while connecting.
                boolean prefer = currentState != VpnState.CONNECTED;
                List<String> domains = config.selectDomains(prefer);
                logger.debug(null, "Got domains from embedded config: %s", TextUtils.join(", ", domains));
                String result = buildUrl(config, domains);
                logger.debug(null, "Return url from embedded config: %s state: %s", result, currentState);
                return result;
            }
        } catch (Throwable t) {
            logger.error(t, "");
        }
        return null;
    }
}
