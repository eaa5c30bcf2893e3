/*
 * Keeps process-wide ad state in static fields (the loaded interstitial, the load statuses, the
 * house-ad counter and the current activity) and drives two flows through one shared instance. For
 * interstitials, loadUnit fills interstitial asynchronously; showAd then shows it with an
 * InterstitialShowCallback that later calls proceed(), falls back to a house ad read from prefs,
 * or completes the callback at once. For native ads, loadNativeAd checks the mode, the network and
 * the unit, then loadAd builds an AdLoader whose handlers call back into showNativeAd or loadAd.
 * Many fields and methods are aliases of one value or one call.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.personal.adsdk.CustomIntAds_Activity;
import com.personal.adsdk.Globals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.CustomAd;

/**
 * The ad library's core. Screens get it through getInstance (also named get, from, with) and ask it
 * to show an interstitial before they go on, or to fill a native-ad slot. Every show call ends in the
 * given AdCallback's onDone() exactly once: after the ad closes, or at once when there is no ad.
 */
public class AdManager {

    /** Interstitial ad units. Slot 1 is the main unit, slot 2 the second one, slot 5 the onboarding one. */
    public static String[] adUnitIds = {
            "ca-app-pub-3940256099942544/1033173712", "ca-app-pub-3940256099942544/1033173712",
            "ca-app-pub-3940256099942544/1033173712", "ca-app-pub-3940256099942544/1033173712",
            "ca-app-pub-3940256099942544/1033173712", "ca-app-pub-3940256099942544/1033173712"};

    /** Native ad units (slots 1 to 3 are used). The other names below are this same array. */
    public static String[] nativeAdIds = {
            "ca-app-pub-3940256099942544/2247696110", "ca-app-pub-3940256099942544/2247696110",
            "ca-app-pub-3940256099942544/2247696110", "ca-app-pub-3940256099942544/2247696110",
            "ca-app-pub-3940256099942544/2247696110", "ca-app-pub-3940256099942544/2247696110"};
    /**
     * These aliases all refer to the very same array object, so writing an element through any
     * name changes it for all of them; only the references are final, not the contents.
     */
    public static final String[] unitIds = nativeAdIds;
    public static final String[] adIds = nativeAdIds;
    public static final String[] nativeAdKeys = nativeAdIds;
    public static final String[] nativeAdTypes = nativeAdIds;
    public static final String[] nativeStyles = nativeAdIds;
    public static final String[] nativeColors = nativeAdIds;
    public static final String[] sizes = nativeAdIds;
    public static final String[] COLORS = nativeAdIds;
    public static final String[] NATIVE_IDS = nativeAdIds;
    public static final String[] NATIVE_TYPES = nativeAdIds;
    public static final String[] ADMOB_NATIVE_IDS = nativeAdIds;
    public static final String[] nativeAdOptions = nativeAdIds;
    public static final String[] nativeAdSizes = nativeAdIds;
    public static final String[] nativeIds = nativeAdIds;

    /** The placement passed to the show calls; the other names below are this same value. */
    public static final String DEFAULT_PLACEMENT = "default";
    /**
     * These are compile-time constant aliases. showAd ignores its placement argument, so the value
     * passed changes nothing that is shown.
     */
    public static final String placementKey = DEFAULT_PLACEMENT;
    public static final String adScreenName = DEFAULT_PLACEMENT;
    public static final String placement = DEFAULT_PLACEMENT;
    public static final String adPlacement = DEFAULT_PLACEMENT;
    public static final String defaultAdId = DEFAULT_PLACEMENT;
    public static final String adConfig = DEFAULT_PLACEMENT;
    public static final String interstitialKey = DEFAULT_PLACEMENT;
    public static final String interstitialId = DEFAULT_PLACEMENT;
    public static final String interstitialAdKey = DEFAULT_PLACEMENT;
    public static final String interstitialAdId = DEFAULT_PLACEMENT;
    public static final String defaultAdType = DEFAULT_PLACEMENT;
    public static final String INTERSTITIAL_ID = DEFAULT_PLACEMENT;
    public static final String backPressAdMode = DEFAULT_PLACEMENT;
    public static final String exitKey = DEFAULT_PLACEMENT;

    /** 1 = native ads on. The other names below are this same setting. */
    public static final int nativeAdMode = 1;
    /**
     * These are compile-time constants equal to nativeAdMode, while loadNativeAd reads
     * nativeAdMode itself.
     */
    public static final int adMode = nativeAdMode;
    public static final int nativeAdStatus = nativeAdMode;
    public static final int nativeAdFlag = nativeAdMode;
    public static final int adsEnabled = nativeAdMode;
    public static final int nativeEnabled = nativeAdMode;
    public static final int adStyle = nativeAdMode;
    public static final int ads_native_lockScreen = nativeAdMode;

    /** "1" shows the onboarding skip screen and the premium screen. */
    public static String skipFlag = "1";
    public static String premiumFlag = "1";

    /** "1" asks before a promoted app is opened. The other names below are this same setting. */
    public static final String appOpenFlag = "1";
    public static final String openMode = appOpenFlag;
    public static final String appDialogFlag = appOpenFlag;

    /** "1": the next interstitial is loaded when one closes; "0": as soon as one shows. */
    public static String firstAdEnabled = "1";
    /**
     * Governs unit 2 the way firstAdEnabled governs unit 1. InterstitialShowCallback compares it
     * with "1" on dismiss and with "0" on show, so any other value loads unit 2 at neither point.
     */
    public static String secondAdEnabled = "1";
    /** True when the next interstitial load is to use unit 2 (set when unit 1 had no ad). */
    public static boolean pendingSecondAd = false;

    /** "Start", "Loading" (interstitial only), "Loaded" or "Fail": the state of the last interstitial / native load. */
    public static String interstitialStatus = "Start";
    /**
     * Each loadNativeAd call resets this to "Start", so a failure stops retries only within that
     * call's own chain of loadAd requests.
     */
    public static String nativeStatus = "Start";
    public static long lastLoadTime;
    /**
     * The ready Google interstitial, or null. A successful load sets it; it is cleared when a load
     * fails, when the ad shows and in proceed(). showAd shows it only while it is non-null.
     */
    public static InterstitialAd interstitial;
    /**
     * The native ad most recently rendered by showNativeAd; each render overwrites it.
     */
    public static NativeAd nativeAd;
    /** How many custom (house) interstitials were shown; also picks the next one. */
    public static int customAdShownCount = 0;

    /**
     * The splash's region lookup: it runs when lookupMode is 1 and a target country or city is set.
     * Both come from the ad config; with both empty the splash goes straight to its ad.
     */
    public static int lookupMode = 1;
    /**
     * The target country code and city. SplashActivity.updateRegionFlag compares them
     * case-insensitively with the lookup result, and an empty value never matches.
     */
    public static String country = "";
    public static String city = "";
    /** Where the region lookup asks; a service on this machine answering countryCode, region, regionName, city. */
    public static String lookupUrl = "http://127.0.0.1:8089/json/";
    /**
     * Where the splash asks for the ad config (the ad service's config server; a service on this
     * machine, stubs/server): target country and city, and the house-app list (more_apps).
     */
    public static String configUrl = "http://127.0.0.1:8089/config";
    /** True: after the lookup the splash shows its ads only in the target region. */
    public static boolean useCountryLookup = true;

    /** Native-ad colours ("#RRGGBB"). buttonColor, textColor and buttonTextColor are the same three. */
    public static final String ctaColor = "#1E88E5";
    public static final String cardColor = "#FFFFFF";
    public static final String headlineColor = "#212121";
    public static final String adTextColor = "#FFFFFF";
    /**
     * buttonColor maps to ctaColor, textColor to headlineColor, and buttonTextColor to
     * adTextColor.
     */
    public static final String buttonColor = ctaColor;
    public static final String textColor = headlineColor;
    public static final String buttonTextColor = adTextColor;

    /** The prefs file of the ad library, and its keys: the house-ad list and the cached ad config. */
    public static final String PREF_FILE = "ad_pref";
    /**
     * Index 0 holds the house-app JSON array that nextCustomAd reads; index 1 holds the raw config
     * JSON that the splash saves. Both sides use the index rather than the name, so the order
     * matters.
     */
    public static final String[] PREF_KEYS = {"MORE_APP_EXIT", "AD_CONFIG"};

    /** The activity of the latest getInstance call; native ads and links use it. */
    public static Activity currentActivity;

    /**
     * Created on the first getInstance call and kept for the life of the process; the creation is
     * not synchronized.
     */
    private static AdManager instance;
    /** The AdCallback of the interstitial now showing; proceed() calls it. */
    private AdCallback pendingCallback;

    /** The one AdManager; remembers the activity as currentActivity. */
    public static AdManager getInstance(Activity activity) {
        // The first call creates the instance. Later calls reuse it but still overwrite
        // currentActivity, so the latest caller's activity is the one native ads and links use.
        if (instance == null) {
            instance = new AdManager();
        }
        currentActivity = activity;
        return instance;
    }

    /**
     * An alias of getInstance; get, from and with behave identically.
     */
    public static AdManager get(Activity activity) {
        return getInstance(activity);
    }

    public static AdManager from(Activity activity) {
        return getInstance(activity);
    }

    public static AdManager with(Activity activity) {
        return getInstance(activity);
    }

    /** The ad library's prefs (ad_pref); never null. */
    public static SharedPreferences getAdConfig(Context context) {
        // This private-mode file is shared by Prefs.save, which writes it, and nextCustomAd, which
        // reads it.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static Prefs getPrefs(Context context) {
        // Returns a new stateless writer on each call. save receives the context again, so one
        // instance works for any context.
        return new Prefs();
    }

    /** Writes into the ad library's prefs. */
    public static class Prefs {
        public void save(Context context, String key, String value) {
            // apply() writes to disk asynchronously, but the in-memory prefs change at once, so a
            // following getAdConfig read already sees the value.
            getAdConfig(context).edit().putString(key, value).apply();
        }
    }

    /** Ties a showing interstitial to its manager and the activity it preloads the next one with. */
    public static class LoadHandler {
        /**
         * owner receives proceed(), and activity is where the next interstitial is loaded after
         * this one.
         */
        public final AdManager owner;
        public final Activity activity;

        public LoadHandler(AdManager owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }
    }

    /**
     * Shows an interstitial, or the custom (house) interstitial when no Google ad is loaded, then
     * calls callback.onDone() once. With neither, onDone() runs at once. The icon, the text and the
     * placement don't change what is shown.
     */
    public void showAd(int iconRes, Activity activity, AdCallback callback, String text, String adPlacement) {
        currentActivity = activity;
        // A non-null pendingCallback marks an interstitial on screen. Only proceed() clears it,
        // and InterstitialShowCallback calls proceed() on dismiss or on a failure to show.
        if (pendingCallback != null) {
            // An ad is already showing; this call doesn't wait for it.
            callback.onDone();
        } else if (interstitial != null) {
            // The callback is stored before show() so that proceed() can find it. The show
            // callback carries the activity, so the next unit is loaded there.
            pendingCallback = callback;
            interstitial.setFullScreenContentCallback(new InterstitialShowCallback(new LoadHandler(this, activity)));
            interstitial.show(activity);
        } else {
            // Starts a background load for a later call unless one is already running; this call
            // does not wait for it. Example: unit 1 failed earlier, so pendingSecondAd is true and
            // adUnitIds[2] is requested.
            if (!"Loading".equals(interstitialStatus)) {
                loadUnit(activity, pendingSecondAd ? adUnitIds[2] : adUnitIds[1]);
            }
            // Offline there is no house ad either, so the callback completes immediately.
            CustomAd customAd = Globals.isNetworkAvailable(activity) ? nextCustomAd(activity) : null;
            if (customAd != null) {
                // The callback passes to the house-ad screen. pendingCallback stays null during
                // that screen, so a showAd call made meanwhile is not treated as blocked.
                CustomIntAds_Activity.start(activity, callback, customAd);
            } else {
                callback.onDone();
            }
        }
    }

    /**
     * The short form passes empty text and the default placement, both of which showAd ignores.
     */
    public void showAd(int iconRes, Activity activity, AdCallback callback) {
        showAd(iconRes, activity, callback, "", DEFAULT_PLACEMENT);
    }

    /**
     * Name aliases of showAd; all of them behave identically.
     */
    public void showInterstitial(int iconRes, Activity activity, AdCallback callback, String text, String adPlacement) {
        showAd(iconRes, activity, callback, text, adPlacement);
    }

    public void showInterstitialAd(int iconRes, Activity activity, AdCallback callback, String text, String adPlacement) {
        showAd(iconRes, activity, callback, text, adPlacement);
    }

    public void show(int iconRes, Activity activity, AdCallback callback, String text, String adPlacement) {
        showAd(iconRes, activity, callback, text, adPlacement);
    }

    public void showExitAd(int iconRes, Activity activity, AdCallback callback, String text, String adPlacement) {
        showAd(iconRes, activity, callback, text, adPlacement);
    }

    /**
     * Despite its name, this also falls back to a house ad, or to an immediate onDone, when no ad
     * is ready; it is plain showAd.
     */
    public void showAdIfReady(int iconRes, Activity activity, AdCallback callback) {
        showAd(iconRes, activity, callback);
    }

    public void showInterstitialAndNotify(int iconRes, Activity activity, AdCallback callback) {
        showAd(iconRes, activity, callback);
    }

    /** Ends the interstitial now showing: its AdCallback's onDone() runs once. */
    public void proceed() {
        // Both fields are cleared before the callback runs, so a showAd call made from inside
        // onDone starts fresh instead of being treated as a still-showing ad.
        interstitial = null;
        AdCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onDone();
        }
    }

    /** Loads an interstitial of the given unit into interstitial. */
    public void loadUnit(Activity activity, String unitId) {
        loadUnit(activity, unitId, null);
    }

    /** As loadUnit(activity, unitId), then runs then (may be null) when the load has ended either way. */
    public void loadUnit(Activity activity, String unitId, Runnable then) {
        // A null or empty id, or "na" in any case, counts as an immediate failure. then still
        // runs, so a caller such as the splash never stalls.
        if (unitId == null || unitId.isEmpty() || unitId.equalsIgnoreCase("na")) {
            interstitialStatus = "Fail";
            if (then != null) then.run();
            return;
        }
        // Set before the asynchronous request so that showAd does not start a duplicate load
        // meanwhile.
        interstitialStatus = "Loading";
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The state is updated before then runs, so then (the splash's show step) finds
                // interstitial ready.
                interstitial = ad;
                interstitialStatus = "Loaded";
                if (then != null) then.run();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load also drops any earlier ad held in the field.
                interstitial = null;
                interstitialStatus = "Fail";
                // Unit 1 had no ad: the next load tries unit 2.
                if (unitId.equals(adUnitIds[1])) pendingSecondAd = true;
                if (then != null) then.run();
            }
        });
    }

    /**
     * The next house ad from the stored list (prefs ad_pref, MORE_APP_EXIT, the list the gifts screen
     * shows), or null when there is none. Each show moves on to the next entry.
     */
    public CustomAd nextCustomAd(Context context) {
        try {
            // A missing key reads as "[]", which gives no ad.
            JSONArray apps = new JSONArray(getAdConfig(context).getString(PREF_KEYS[0], "[]"));
            java.util.List<JSONObject> others = new java.util.ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // Entries that promote this very app are skipped, so an app never advertises
                // itself; the package comparison is exact and case-sensitive.
                if (!app.getString("app_packageName").equals(context.getPackageName())) others.add(app);
            }
            if (others.isEmpty()) return null;
            // Rotation uses a modulo over the filtered list. Example: with 3 other apps and
            // customAdShownCount 4, index 4 % 3 = 1 is chosen.
            JSONObject app = others.get(customAdShownCount % others.size());
            CustomAd ad = new CustomAd();
            // app_name, app_packageName and app_logo are required; getString throws when one is
            // missing, which ends in null. The other fields fall back to defaults: the icon for
            // the banner, and "4.5" for the rating.
            ad.title = app.getString("app_name");
            ad.link = app.getString("app_packageName");
            ad.iconUrl = app.getString("app_logo");
            ad.bannerUrl = app.optString("app_banner", ad.iconUrl);
            ad.description = app.optString("app_description", "");
            ad.rating = app.optString("app_rating", "4.5");
            ad.downloads = app.optString("app_downloads", "");
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Fills a native-ad slot: asks the SDK for a native ad of the unit; AdLoadedHandler renders it,
     * AdFailHandler takes a failure. Offline, with native ads off or without a unit, the slot is hidden.
     * background is the slot's colour as hex ("EFEBEB"); the style and the name don't change the layout.
     */
    public void loadNativeAd(ViewGroup container, String background, String style, String unitId, String unitName, int position) {
        // A null container is ignored without a trace, while every other early exit hides the slot
        // instead.
        if (container == null) return;
        // nativeAdMode is a final constant 1, so in practice this check covers the activity, the
        // network and the unit id.
        if (nativeAdMode != 1 || currentActivity == null || !Globals.isNetworkAvailable(currentActivity)
                || unitId == null || unitId.isEmpty() || unitId.equalsIgnoreCase("na")) {
            container.setVisibility(View.GONE);
            return;
        }
        try {
            // "#" is prepended, so background must be bare hex: "EFEBEB" becomes "#EFEBEB". A
            // value that already starts with "#", or a null, yields a string that parseColor
            // rejects.
            container.setBackgroundColor(Color.parseColor("#" + background));
        } catch (IllegalArgumentException e) {
            // a malformed colour keeps the slot's own background
        }
        // Reset so that a failure left by an earlier slot does not stop this new request in
        // loadAd.
        nativeStatus = "Start";
        loadAd(container, unitId, unitName, position);
    }

    public void loadNative(ViewGroup container, String background, String style, String unitId, String unitName, int position) {
        loadNativeAd(container, background, style, unitId, unitName, position);
    }

    public void showNativeAd(ViewGroup container, String background, String style, String unitId, String unitName, int position) {
        loadNativeAd(container, background, style, unitId, unitName, position);
    }

    /**
     * Requests a native ad for the slot. After a failure (nativeStatus "Fail", set by AdFailHandler
     * before it calls here) nothing is requested again: the slot is emptied and hidden.
     */
    public void loadAd(ViewGroup container, String unitId, String unitName, int position) {
        if ("Fail".equals(nativeStatus)) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            return;
        }
        // currentActivity must be non-null here. loadNativeAd checks it, but a direct loadAd call
        // does not.
        AdLoader adLoader = new AdLoader.Builder(currentActivity, unitId)
                .forNativeAd(new AdLoadedHandler(this, container, unitId, unitName, position))
                .withAdListener(new AdFailHandler(this, container, unitId, unitName, position))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // The request is asynchronous. Results arrive later through the two handlers, each of
        // which holds the slot and the unit so it can render or retry.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Renders a loaded native ad into its slot (NativeAdRenderer). */
    public void showNativeAd(NativeAd ad, ViewGroup container, String unitId, String unitName, int position) {
        nativeAd = ad;
        // The slot is made visible before rendering because earlier paths may have set it to GONE.
        container.setVisibility(View.VISIBLE);
        new NativeAdRenderer(this, container).onNativeAdLoaded(ad);
    }
}
