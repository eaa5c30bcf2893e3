package app.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shared set-up of the ad tests: AdManager's statics back to their defaults, a stored house-ad list. */
final class AdTestSupport {

    private AdTestSupport() {
    }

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
        SplashActivity.adsEnabled = true;
    }

    /** Stores MORE_APP_EXIT: a store entry, a web entry and the app itself (left out by the readers). */
    static void storeHouseAds(Context context) throws Exception {
        JSONArray apps = new JSONArray()
                .put(app("1", "Puzzle Game", "com.example.puzzle"))
                .put(app("2", "Quiz/Play", "https://quiz.example.org/"))
                .put(app("3", "Self", context.getPackageName()));
        context.getSharedPreferences(AdManager.PREF_FILE, Context.MODE_PRIVATE).edit()
                .putString(AdManager.PREF_KEYS[0], apps.toString()).commit();
    }

    private static JSONObject app(String id, String name, String packageName) throws Exception {
        return new JSONObject().put("app_id", id).put("app_name", name).put("app_packageName", packageName)
                .put("app_logo", "").put("app_status", "1");
    }
}
