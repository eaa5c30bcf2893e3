/*
 * Runs the splash screen from its launcher intent through the offline dialog, the retry, the
 * region lookup and the served ad to the start screen. A second test checks that a splash run with
 * the ad server stopped clears the stored config and still shows a house ad. Two local HttpServers
 * back the tests: the one from AdTestSupport.startStandIn serves the ad config, and one on /json/
 * answers every lookup with a fixed location and counts the calls. AdManager.lookupUrl points at
 * the second server before any splash runs, and both servers are stopped and AdManager reset after
 * each test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.AppStart;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.CustomIntAds_Activity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 3: the app's splash runs the ad library's flow. Offline, the retry dialog asks to connect;
 * once online it offers Retry; Retry asks the ad stand-in for the ad config, whose target country
 * starts the region lookup (here a local service that counts its calls), then the splash ad path
 * shows a served house ad, and when it closes SplashFinishCallback opens the next screen.
 * With the ad server down, the cached config is cleared and the flow still goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdFlowTest {
    private HttpServer standIn;
    private HttpServer server;
    /**
     * Counts lookup requests; the first test expects exactly one, so the retry path must not
     * repeat the lookup.
     */
    private final AtomicInteger lookups = new AtomicInteger();

    @Before
    public void startServices() throws Exception {
        AdTestSupport.resetAdManager();
        standIn = AdTestSupport.startStandIn();
        // Port 0 lets the system pick a free port, which is read back below to build lookupUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/", exchange -> {
            lookups.incrementAndGet();
            // A fixed answer with country IN and city Surat; the splash holds these as "in" and
            // "surat", as asserted later.
            byte[] body = "{\"countryCode\":\"IN\",\"region\":\"GJ\",\"regionName\":\"Gujarat\",\"city\":\"Surat\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set after start() so that the port is known, and before any splash so that the lookup
        // goes to this server.
        AdManager.lookupUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/json/";
    }

    @After
    public void stopServices() {
        standIn.stop(0);
        server.stop(0);
        AdTestSupport.resetAdManager();
    }

    @Test
    public void offlineRetryThenLookupThenNextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored later; if it is null, a connected Wi-Fi NetworkInfo
        // is built instead.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the splash shows the connect dialog instead of starting the ad
        // flow.
        shadowOf(cm).setActiveNetworkInfo(null);

        CMTFAL2207_2207_Init_SplashActivity splash = (CMTFAL2207_2207_Init_SplashActivity)
                Robolectric.buildActivity(CMTFAL2207_2207_Init_SplashActivity.class, AppStart.launcherIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The prompt is the first child of the dialog's content view; the same TextView later
        // changes its text from connect_internet to retry.
        TextView prompt = (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.connect_internet), prompt.getText().toString());
        // While offline, no activity has been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online != null ? online : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Advances the main looper by one second so the splash's connectivity check sees the
        // network and relabels the prompt.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.retry), prompt.getText().toString());

        // Clicking Retry fetches the config and runs the lookup; the next started intent is the ad
        // activity.
        prompt.performClick();
        Intent ad = AppStart.nextStarted(app);
        assertEquals(1, lookups.get());
        assertEquals("in", splash.deviceCountry);
        assertEquals("surat", splash.deviceCity);
        assertTrue(splash.inTargetRegion);
        assertEquals(CustomIntAds_Activity.class.getName(), ad.getComponent().getClassName());
        // Closing the ad with ImgClose triggers SplashFinishCallback, which starts the start
        // screen and finishes the splash.
        Robolectric.buildActivity(CustomIntAds_Activity.class, ad).setup().get().findViewById(R.id.ImgClose).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_Init_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverDownClearsCachedConfigAndGoesOn() throws Exception {
        AdTestSupport.runSplash();
        SharedPreferences prefs = AdManager.getAdConfig(RuntimeEnvironment.getApplication());
        // After one successful run, the config preferences hold a non-empty value under
        // PREF_KEYS[1].
        assertNotEquals("", prefs.getString(AdManager.PREF_KEYS[1], ""));

        // With the ad server stopped, the second splash cannot fetch the config.
        standIn.stop(0);
        // The house ads stored on the first start still show between the splash and the next screen.
        assertEquals(CustomIntAds_Activity.class.getName(), AdTestSupport.runSplash().getComponent().getClassName());
        // The default here is null, so this check passes only if the key was rewritten as an empty
        // string rather than removed.
        assertEquals("", prefs.getString(AdManager.PREF_KEYS[1], null));
    }
}
