/*
 * Acts as the launcher and as the router for onboarding. onCreate starts a five-second countdown
 * that ticks each second, and runs the ad library's splash flow alongside it. The flow, or the
 * skip button, ends in openNextScreen. Every onboarding screen shares openOnboarding: each one
 * records its own flag, then calls it to pick the next screen from the same prefs file, so the
 * chain always resumes at the first step not yet done.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ads.AdManager;
import app.ads.SplashActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.initscreen.listeners.SplashCountdownTimer;
import app.initscreen.listeners.SplashFinishCallback;
import ui.binding.SplashBinding;

/**
 * The launcher: counts down, then shows its skip button, while the ad library's splash flow runs and
 * ends in openNextScreen (skip ends it at once).
 */
public class CMTFAL2207_2207_Init_SplashActivity extends SplashActivity {

    public SplashBinding binding;

    /**
     * Seconds left on the countdown; 0 once it has ended.
     */
    public long secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_splash);
        binding = SplashBinding.bind(findViewById(android.R.id.content));
        SplashFinishCallback finishCallback = new SplashFinishCallback(this);
        binding.skipButton.setOnClickListener(v -> skipAdFlow());
        // Runs for 5000 ms with a tick every 1000 ms.
        new SplashCountdownTimer(this, 5000, 1000).start();
        startAdFlow(finishCallback);
    }

    /**
     * Leaves the splash for the next screen of the start path.
     */
    public void openNextScreen() {
        openOnboarding(this);
        // Finishing keeps the splash out of the back stack, so pressing back on the next screen
        // does not replay it.
        finish();
    }

    /**
     * Opens the first onboarding screen not yet done, in the order Start (privacy), Permission,
     * Skip, Premium, so a run left part-way resumes there; the home once all are done.
     */
    public static void openOnboarding(Activity from) {
        SharedPreferences pref = from.getSharedPreferences(from.getPackageName() + from.getString(R.string.cmtfal2207_2207_app_name), MODE_PRIVATE);
        // For example, with privacy and permission done, skipFlag "1" and IsSkipCount 0, the Skip
        // screen is chosen. With IsSkipCount 1 and premiumFlag "0", the result is null, which
        // leads to the home.
        Class<?> next = pref.getBoolean("IsFirstTimePrivacy", true) ? CMTFAL2207_2207_Init_StartActivity.class
                : pref.getBoolean("IsFirstTimePermission", true) ? CMTFAL2207_2207_Init_PermissionActivity.class
                : AdManager.skipFlag.equals("1") && pref.getInt("IsSkipCount", 0) == 0 ? CMTFAL2207_2207_Init_SkipActivity.class
                : AdManager.premiumFlag.equals("1") && pref.getBoolean("IsFirstTimePreminum", true) ? CMTFAL2207_2207_Init_PremiummActivity.class : null;
        if (next == null) {
            CMTFAL2207_2207_Init_StartActivity.openHome(from);
        } else {
            from.startActivity(new Intent(from, next));
        }
    }
}
