/*
 * Shows the privacy start screen with a cross-promotion list below it, and also holds openHome,
 * the last step of onboarding. Start records the privacy flag and hands over to openOnboarding.
 * The list is rebuilt on each onCreate from a JSON array that the ad library keeps in its own
 * prefs file. openHome picks the lock screen to open from the lock settings in AppLockPrefs.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adlist.AppListAdapter;
import app.ads.AdData;

/**
 * The start screen, first of the onboarding: Start accepts the privacy terms (IsFirstTimePrivacy) and goes on
 * to the next onboarding screen.
 * Below Start, the ad library's cross-promotion list (app/adlist) shows the stored more-apps list.
 */
public class CMTFAL2207_2207_Init_StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_init_start);
        findViewById(R.id.Cmtfal22072207btnStart).setOnClickListener(v -> {
            // commit writes the flag before openOnboarding runs, so the router moves on past this
            // screen to the Permission step.
            getSharedPreferences(getPackageName() + getString(R.string.cmtfal2207_2207_app_name), Context.MODE_PRIVATE)
                    .edit().putBoolean("IsFirstTimePrivacy", false).commit();
            CMTFAL2207_2207_Init_SplashActivity.openOnboarding(this);
            finish();
        });
        // The stored more-apps list (prefs ad_pref, MORE_APP_EXIT), the app itself left out.
        ArrayList<AdData> apps = new ArrayList<>();
        try {
            // A missing key falls back to "[]", which gives an empty list. A missing field in any
            // entry throws JSONException, which ends the loop but keeps the entries already added.
            JSONArray stored = new JSONArray(getSharedPreferences("ad_pref", Context.MODE_PRIVATE).getString("MORE_APP_EXIT", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject app = stored.getJSONObject(i);
                if (!app.getString("app_packageName").equals(getPackageName())) {
                    // Only five fields come from the JSON. The remaining arguments are filled with
                    // two empty strings and false.
                    apps.add(new AdData(app.getString("app_id"), app.getString("app_name"), app.getString("app_packageName"),
                            app.getString("app_logo"), app.getString("app_status"), "", "", false));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView list = findViewById(R.id.Cmtfal22072207rvMoreApps);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list even when it is empty, in which case the RecyclerView shows no
        // rows.
        list.setAdapter(new AppListAdapter(this, apps));
    }

    /**
     * Opens the app's home: once a lock is set up, the app's own unlock screen of the lock in use
     * (pattern when pattern lock is on and PIN lock is off or lock type 0 was chosen, else PIN) in
     * the stored style (THEME_NO 1 colour, 2 custom image, else plain; patterns have no custom
     * screen); Init_MainActivity when no lock is set up.
     */
    public static void openHome(Activity from) {
        app.lock.AppLockPrefs prefs = new app.lock.AppLockPrefs(from);
        int style = prefs.getThemeNo();
        // This default stands when neither pattern lock nor PIN lock is on.
        Class<?> screen = CMTFAL2207_2207_Init_MainActivity.class;
        // Examples: pattern on and PIN off gives pattern. Both on with LOCK_TYPE 0 gives pattern.
        // Both on with LOCK_TYPE unset (-1) or any other value gives PIN.
        if (prefs.isPatternLock() && (!prefs.isPinLock() || prefs.preferences.getInt("LOCK_TYPE", -1) == 0)) {
            screen = style == 1 ? com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_ColorPatternActivity.class
                    : com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PatternActivity.class;
        } else if (prefs.isPinLock()) {
            screen = style == 1 ? com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_ColorPinActivity.class
                    : style == 2 ? com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_CustomPinActivity.class
                    : com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PinActivity.class;
        }
        // The caller is not finished here; each shown caller finishes itself after openOnboarding
        // returns.
        from.startActivity(new Intent(from, screen));
    }
}
