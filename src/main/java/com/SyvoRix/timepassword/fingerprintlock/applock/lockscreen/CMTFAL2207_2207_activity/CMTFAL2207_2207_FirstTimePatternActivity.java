/*
 * Walks the user through a two-step pattern set-up. The pattern view reports each finished drawing
 * through onComplete, which passes its string form and dot count to onPatternDrawn. firstPattern
 * holds the state between the two steps: null means the first drawing is expected, and non-null
 * means the next drawing must match it. A match calls savePattern, which writes the lock settings
 * and then hands off to an interstitial ad. A mismatch or the reset link calls restart.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.List;

import app.ads.AdManager;
import app.listeners.PatternSetupAdListener;
import app.lock.AppLockPrefs;
import listener.PatternListener;
import ui.binding.FirstTimePatternBinding;
import util.KeyboardUtil;

/**
 * The first lock set-up: the user draws a pattern of at least {@link #MIN_DOTS} dots, then draws
 * it again to confirm. The confirmed pattern becomes the app's lock (pattern type), and after an
 * ad the recovery-code set-up follows (PatternSetupAdListener).
 */
public class CMTFAL2207_2207_FirstTimePatternActivity extends AppCompatActivity {

    /** Fewest dots a pattern may have. */
    public static final int MIN_DOTS = 4;

    public FirstTimePatternBinding binding;
    public AppLockPrefs prefs;
    /** The first drawing, waiting for its confirmation; null while the first one is drawn. */
    public String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_first_time_pattern);
        binding = FirstTimePatternBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);

        // Only onComplete does anything; the start, progress and clear events are left empty.
        binding.patternLockView.patternListeners.add(new PatternListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<CMTFAL2207_2207_PatternLockView.PatternCell> progressPattern) {
            }

            @Override
            public void onComplete(List<CMTFAL2207_2207_PatternLockView.PatternCell> pattern) {
                // The pattern's string form comes from KeyboardUtil.patternToString, and
                // pattern.size() counts the dots used; only the first drawing is checked against
                // MIN_DOTS.
                onPatternDrawn(KeyboardUtil.patternToString(binding.patternLockView, pattern), pattern.size());
            }

            @Override
            public void onCleared() {
            }
        });
        // Reset clears any first drawing and shows the default hint instead of an error.
        binding.tvReset.setOnClickListener(v -> restart(R.string.cmtfal2207_2207_draw_pattern_info));
    }

    /**
     * A drawn pattern: the first one is kept if long enough; the second must equal it, and then
     * the pattern is saved. A different second drawing starts over.
     */
    public void onPatternDrawn(String code, int dots) {
        if (firstPattern == null) {
            // A 3-dot drawing is refused and firstPattern stays null, so the user is still on the
            // first step.
            if (dots < MIN_DOTS) {
                binding.tvInfo.setText(R.string.cmtfal2207_2207_pattern_too_short);
                binding.patternLockView.clearPattern();
                return;
            }
            firstPattern = code;
            binding.tvTitle.setText(R.string.cmtfal2207_2207_confirm_pattern);
            binding.tvInfo.setText("");
            binding.patternLockView.clearPattern();
        } else if (firstPattern.equals(code)) {
            savePattern(code);
        } else {
            // A mismatch throws away the first drawing as well, so both steps must be drawn again.
            restart(R.string.cmtfal2207_2207_pattern_mismatch);
        }
    }

    /** Back to drawing the first pattern, with the given hint. */
    public void restart(int infoText) {
        firstPattern = null;
        binding.tvTitle.setText(R.string.cmtfal2207_2207_draw_pattern);
        binding.tvInfo.setText(infoText);
        binding.patternLockView.clearPattern();
    }

    /**
     * Stores the pattern as the app's lock: code and length, pattern lock on and PIN lock off, lock
     * type 0 (pattern, as the lock engine reads it) and the lock switched on. Then shows an ad,
     * after which PatternSetupAdListener opens the recovery-code set-up.
     */
    public void savePattern(String code) {
        prefs.setPatternCode(code);
        // The stored length is the string length of the code, which is not necessarily the dot
        // count that was checked against MIN_DOTS.
        prefs.setPatternLength(code.length());
        prefs.setPatternLock(true);
        prefs.setPinLock(false);
        prefs.setLockType(0);
        prefs.setLock(true);
        Toast.makeText(this, R.string.cmtfal2207_2207_pattern_saved, Toast.LENGTH_SHORT).show();
        // The toast appears before the ad, and any further navigation is left to
        // PatternSetupAdListener.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ad_ic_launcher, this, new PatternSetupAdListener(this), "", AdManager.adScreenName);
    }
}
