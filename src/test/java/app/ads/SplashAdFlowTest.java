package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.AppStart;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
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
 * once online it offers Retry; Retry runs the region lookup (a local service answering the JSON keys
 * the code reads), then the splash ad path, then SplashFinishCallback opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdFlowTest {
    private HttpServer server;
    private final AtomicInteger lookups = new AtomicInteger();
    private String savedUrl;

    @Before
    public void startLookupService() throws Exception {
        AdTestSupport.resetAdManager();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/", exchange -> {
            lookups.incrementAndGet();
            byte[] body = "{\"countryCode\":\"IN\",\"region\":\"GJ\",\"regionName\":\"Gujarat\",\"city\":\"Surat\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        savedUrl = AdManager.lookupUrl;
        AdManager.lookupUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/json/";
        AdManager.country = "in";
    }

    @After
    public void stopLookupService() {
        server.stop(0);
        AdManager.lookupUrl = savedUrl;
        AdTestSupport.resetAdManager();
    }

    @Test
    public void offlineRetryThenLookupThenNextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        CMTFAL2207_2207_Init_SplashActivity splash = (CMTFAL2207_2207_Init_SplashActivity)
                Robolectric.buildActivity(CMTFAL2207_2207_Init_SplashActivity.class, AppStart.launcherIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView prompt = (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.connect_internet), prompt.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online != null ? online : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.retry), prompt.getText().toString());

        prompt.performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(25);
        }
        assertEquals(1, lookups.get());
        assertEquals("in", splash.displayCountry);
        assertEquals("surat", splash.networkCountry);
        assertTrue(splash.inTargetRegion);
        assertEquals(CMTFAL2207_2207_Init_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
