/*
 * Stores a client config through ConfigSaveTask, reads extra client entries back through
 * ClientConfigLoader, and resolves a backend URL from embedded JSON with
 * EmbeddedConfigUrlProvider. All three share a single ClientCache over a ClientState named
 * "config", so what one step writes, the next step reads.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The client config is stored and read back; the embedded config gives the backend URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigJobTest {

    @Test
    public void storesReadsAndResolvesConfig() throws Exception {
        ClientState storage = new ClientState(RuntimeEnvironment.getApplication(), "config");
        ClientCache cache = new ClientCache(storage, new Gson());

        new ConfigSaveTask(cache, new ConfigKey(), new ClientInfo("carrier1")).call();
        // Saving writes two keys: the config itself, which is "{}" here, and the client info as
        // JSON.
        assertEquals("{}", storage.getString("sdk:config:last-start", null));
        assertEquals("{\"carrier_id\":\"carrier1\"}", storage.getString("sdk:config:last-start:client", null));

        storage.edit().putString("sdk:config:extra:client:a", "{\"carrier_id\":\"extra1\"}")
                .putString("sdk:config:extra:client:b", "null").apply();
        List<ClientInfo> extra = (List<ClientInfo>) new ClientConfigLoader(cache).call();
        assertEquals(1, extra.size());
        assertEquals("extra1", extra.get(0).getCarrierId());

        String json = "{\"scheme\":\"http\",\"domains\":[\"main.local\"],\"preferred_domains\":[\"fast.local\"]}";
        EmbeddedConfigUrlProvider provider = new EmbeddedConfigUrlProvider(new Gson(), cache, new ClientSettings(), null, resId -> json, 1);
        // In the provider's starting state the preferred domain is used; once state is CONNECTED,
        // the plain domain list is used instead.
        assertEquals("http://fast.local", provider.resolveUrl());
        provider.state = VpnState.CONNECTED;
        assertEquals("http://main.local", provider.resolveUrl());
        EmbeddedConfigUrlProvider broken = new EmbeddedConfigUrlProvider(new Gson(), cache, new ClientSettings(), null, resId -> "{\"domains\":[]}", 1);
        // With an empty domain list and no preferred domains there is nothing to build a URL from,
        // so the result is null.
        assertNull(broken.resolveUrl());
    }
}
