package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.os.Bundle;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.List;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import base.BaseActivity;
import listener.PatternListener;
import ui.binding.FirstTimePatternBinding;
import util.KeyboardUtil;

/**
 * Sets the own pattern of one locked app (AppState.selectedPackage, chosen in the locked-apps
 * list): drawn, then drawn again to confirm. It is stored in the app's lock-list entry (its appName
 * holds the code, flag says it has one), which the lock screens ask for instead of the main lock.
 */
public class CMTFAL2207_2207_SingleAppPatternLockActivity extends BaseActivity {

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
        setTitle(AppState.selectedName);

        binding.patternLockView.patternListeners.add(new PatternListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<CMTFAL2207_2207_PatternLockView.PatternCell> progressPattern) {
            }

            @Override
            public void onComplete(List<CMTFAL2207_2207_PatternLockView.PatternCell> pattern) {
                onPatternDrawn(KeyboardUtil.patternToString(binding.patternLockView, pattern), pattern.size());
            }

            @Override
            public void onCleared() {
            }
        });
        binding.tvReset.setOnClickListener(v -> restart(R.string.cmtfal2207_2207_draw_pattern_info));
    }

    /**
     * The first drawing is kept if long enough; the second must equal it, and then the pattern is
     * stored for the app. A different second drawing starts over.
     */
    public void onPatternDrawn(String code, int dots) {
        if (firstPattern == null) {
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
            prefs.addPackage(AppState.selectedPackage, code, "", true);
            Toast.makeText(this, R.string.cmtfal2207_2207_pattern_saved, Toast.LENGTH_SHORT).show();
            finish();
        } else {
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
}
