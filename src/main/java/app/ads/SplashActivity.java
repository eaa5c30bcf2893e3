/*
 * Runs a one-shot ad flow on top of an activity. startAdFlow wraps the caller's AdCallback in a
 * guarded listener, then asks for the config at once or, when offline, shows a non-cancelable
 * retry dialog driven by RetryTask. The config reply is saved to the ad prefs and sets AdManager's
 * target region, after which CountryLookupCallback takes over. Every path, including errors, skip
 * and adsEnabled false, ends in flowEnd.onComplete, whose ended flag lets the caller's callback
 * run only once.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.personal.adsdk.Globals;
import com.personal.adsdk.VPNService;

import org.json.JSONObject;

/**
 * The ad library's splash. startAdFlow runs: a connectivity gate (offline, a dialog asks to connect
 * and offers Retry once online), the ad config request (AdManager.configUrl), the region lookup
 * (CountryLookupCallback), the splash ad, and ends in the given AdCallback exactly once.
 */
public class SplashActivity extends AppCompatActivity {

    /** False: no gate, no lookup and no ad; the flow ends at once. */
    public static boolean adsEnabled = true;

    /** True once the retry loop has seen a connection; Retry then goes on instead of opening settings. */
    public boolean isPaused;
    /**
     * A main-looper handler, so that posted retry work runs on the UI thread where the dialog
     * lives.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The retry loop now posted on handler. */
    public Runnable hideRunnable;

    /** From the region lookup: country code, region and city of this device (lower case). */
    public String deviceCountry = "";
    public String deviceRegion = "";
    public String deviceCity = "";
    /** True when the lookup placed this device in AdManager's target country or city. */
    public boolean inTargetRegion;

    /** The listener the running flow ends in; null before startAdFlow. */
    private AdEventListener flowEnd;
    private ConnectionState state;

    public boolean isNetworkConnected() {
        return Globals.isNetworkAvailable(this);
    }

    /**
     * Runs the splash's ad flow; done.onDone() runs once at its end. A second call while a flow runs
     * is ignored.
     */
    public void startAdFlow(AdCallback done) {
        // flowEnd is never reset, so once a flow has started, even after it has finished, later
        // calls on this activity do nothing.
        if (flowEnd != null) return;
        flowEnd = new AdEventListener() {
            // Keeps done.onDone from running twice when skip, an error and the normal end all
            // reach onComplete.
            boolean ended;

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                if (ended) return;
                ended = true;
                // The retry work and the dialog are torn down before control returns to the
                // caller, so no dialog is left over the next screen.
                stopRetry();
                done.onDone();
            }

            @Override
            public void onError(String msg) {
                onComplete();
            }

            @Override
            public void onData(JSONObject data) {
            }
        };
        if (!adsEnabled) {
            flowEnd.onComplete();
            return;
        }
        // The init result is ignored, and the loads below do not wait for it.
        MobileAds.initialize(this, new EmptyInitializationListener());

        TextView statusText = new TextView(this);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(48, 48, 48, 48);
        // The dialog holds only this text view; the click listener attached further down makes it
        // the Retry control.
        statusText.setText(getString(R.string.retry));
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(statusText);
        state = new ConnectionState(this, statusText, this, dialog, flowEnd);

        // The gate: onStart asks for the ad config, onData takes it and goes on to the lookup,
        // onComplete ends the flow without ads.
        AdEventListener gate = new AdEventListener() {
            @Override
            public void onStart() {
                // Stops any retry loop and closes the dialog before the request, so Retry clicks
                // and the loop are not both pending.
                stopRetry();
                // On error ConnectionErrorListener clears the cached config; the flow goes on without it.
                Volley.newRequestQueue(SplashActivity.this).add(new JsonObjectRequest(Request.Method.GET,
                        AdManager.configUrl, null, this::onData, error -> {
                    new ConnectionErrorListener(SplashActivity.this, dialog, statusText, SplashActivity.this, flowEnd)
                            .onErrorResponse(error);
                    new CountryLookupCallback(state).onComplete();
                }));
            }

            @Override
            public void onComplete() {
                flowEnd.onComplete();
            }

            @Override
            public void onError(String msg) {
                flowEnd.onError(msg);
            }

            /** The ad config: cached, its house apps stored for the readers, its target region set. */
            @Override
            public void onData(JSONObject data) {
                // The config is saved whole under AD_CONFIG, and its more_apps array is saved as
                // text under MORE_APP_EXIT for nextCustomAd. A missing more_apps stores "[]".
                AdManager.getPrefs(SplashActivity.this).save(SplashActivity.this, AdManager.PREF_KEYS[1], data.toString());
                AdManager.getPrefs(SplashActivity.this).save(SplashActivity.this, AdManager.PREF_KEYS[0], data.optString("more_apps", "[]"));
                // optString yields "" for a missing key, and updateRegionFlag treats "" as no
                // target.
                AdManager.country = data.optString("country");
                AdManager.city = data.optString("city");
                new CountryLookupCallback(state).onComplete();
            }
        };
        // The listener is attached on both paths: online the dialog is never shown, and offline a
        // click on the text can restart the gate.
        statusText.setOnClickListener(new SettingsClickListener(this, gate));
        if (isNetworkConnected()) {
            gate.onStart();
        } else {
            hideRunnable = new RetryTask(state);
            handler.post(hideRunnable);
        }
    }

    /** Ends the running flow now (the splash's skip); its AdCallback runs if it has not yet. */
    public void skipAdFlow() {
        // Repeated or late calls are absorbed by the ended flag, and before startAdFlow this does
        // nothing.
        if (flowEnd != null) flowEnd.onComplete();
    }

    @Override
    protected void onDestroy() {
        stopRetry();
        super.onDestroy();
    }

    /** Stops the retry loop and closes its dialog. */
    private void stopRetry() {
        if (hideRunnable != null) handler.removeCallbacks(hideRunnable);
        hideRunnable = null;
        if (state != null && state.dialog.isShowing()) state.dialog.dismiss();
    }

    /** Sets inTargetRegion from the lookup's country and city against AdManager.country / city. */
    public void updateRegionFlag() {
        // Either match is enough. Example: country "US" against deviceCountry "us" matches; so
        // does an empty country with city "Paris" against deviceCity "paris".
        inTargetRegion = (!AdManager.country.isEmpty() && AdManager.country.equalsIgnoreCase(deviceCountry))
                || (!AdManager.city.isEmpty() && AdManager.city.equalsIgnoreCase(deviceCity));
    }

    /** Goes on to the splash ad whatever the region. */
    public void connectAndShow(Activity activity, AdEventListener callback) {
        // The service is started before the ad load, and the ad flow does not wait for it.
        activity.startService(new Intent(activity, VPNService.class));
        showSplashAd(this, activity, callback);
    }

    /** Shows the splash ad only in the target region; elsewhere the flow ends without it. */
    public void showInterstitialSequence(Activity activity, AdEventListener callback) {
        if (inTargetRegion) {
            showSplashAd(this, activity, callback);
        } else {
            // Outside the region no ad is loaded at all, not even the house ad.
            callback.onComplete();
        }
    }

    /**
     * Loads the main interstitial unit and, once the load has ended either way, shows it (or the
     * house ad, or nothing) through AdManager; callback.onComplete() follows when that is over.
     */
    public static void showSplashAd(SplashActivity owner, Activity activity, AdEventListener callback) {
        AdManager manager = AdManager.getInstance(activity);
        // Loads unit 1 afresh even if an ad is already held. showAd then runs from the load
        // callback, with callback::onComplete passed on as its AdCallback.
        manager.loadUnit(activity, AdManager.adUnitIds[1],
                () -> manager.showAd(R.mipmap.ad_ic_launcher, activity, callback::onComplete));
    }
}
