/*
 * Helpers for the ad tests. resetAdManager restores AdManager's static fields. startStandIn runs a
 * local HTTP server and points AdManager's config and lookup URLs at it. runSplash launches the
 * splash activity and returns the next intent the app started. Tests call resetAdManager both
 * before and after, since the URLs that startStandIn changes are static.
 */
package app.ads;

import android.app.Application;
import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.AppStart;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AdConfigServer;

/** Shared set-up of the ad tests: AdManager's statics back to their defaults, the ad stand-in, the splash. */
final class AdTestSupport {

    /**
     * Captured when this class loads, before any helper here rewrites the URLs, so resetAdManager
     * can put them back.
     */
    private static final String CONFIG_URL = AdManager.configUrl;
    private static final String LOOKUP_URL = AdManager.lookupUrl;

    private AdTestSupport() {
    }

    /** AdManager's statics as in a freshly started app. */
    static void resetAdManager() {
        AdManager.currentActivity = null;
        AdManager.interstitial = null;
        AdManager.nativeAd = null;
        AdManager.interstitialStatus = "Start";
        AdManager.nativeStatus = "Start";
        AdManager.pendingSecondAd = false;
        AdManager.customAdShownCount = 0;
        AdManager.country = "";
        AdManager.city = "";
        AdManager.lookupMode = 1;
        AdManager.configUrl = CONFIG_URL;
        AdManager.lookupUrl = LOOKUP_URL;
        SplashActivity.adsEnabled = true;
    }

    /** Starts the ad stand-in (stubs/server) on a free port of 127.0.0.1; the app's URL settings point at it. */
    static HttpServer startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address;
        // if 41234 is picked, configUrl becomes that base with /config appended.
        HttpServer server = AdConfigServer.start(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        AdManager.configUrl = base + "/config";
        AdManager.lookupUrl = base + "/json/";
        return server;
    }

    /** Starts the launcher's splash and returns the screen its ad flow opens next. */
    static Intent runSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create, start and resume, so whatever the splash
        // starts in those steps is recorded for nextStarted.
        Robolectric.buildActivity(CMTFAL2207_2207_Init_SplashActivity.class, AppStart.launcherIntent(app)).setup();
        return AppStart.nextStarted(app);
    }
}
