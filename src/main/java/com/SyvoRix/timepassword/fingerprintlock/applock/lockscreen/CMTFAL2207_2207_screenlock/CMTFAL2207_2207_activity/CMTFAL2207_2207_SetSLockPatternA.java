/*
 * Runs a two-round set-up on the pattern pad. The pad's listener strips the event text down to
 * node digits and passes it to onPattern, and the pad receives onPattern's answer code back.
 * firstPattern carries the first round into the second; a mismatch clears it so drawing starts
 * over, and a match stores the pattern and closes the screen.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.lock.AppLockPrefs;
import ui.binding.SetSLockPatternBinding;

/**
 * Sets the screen lock's pattern: drawn once (at least 4 dots), then again to confirm. It is
 * stored as SET_SCREENLOCK_PATTERN, the node digits in order ("[0-3-4-7]" gives "0347", the form
 * the lock compares), and the lock type becomes "2" (pattern).
 */
public class CMTFAL2207_2207_SetSLockPatternA extends AppCompatActivity {

    public AppLockPrefs prefs;
    public SetSLockPatternBinding binding;
    /** The first drawing, waiting for its confirmation; null in the first round. */
    public String firstPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_set_slock_pattern);
        binding = SetSLockPatternBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The listener's return value goes straight back to the pad, so each onPattern result code
        // reaches it.
        binding.patternLockView.patternListener = new CMTFAL2207_2207_PatternLockView.PatternListener() {
            @Override
            public int onPatternDetected(CMTFAL2207_2207_PatternLockView.PatternEvent event) {
                return onPattern(event.pattern.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("-", "").trim());
            }
        };
    }

    /** Takes one drawing (digits only); returns the pad's verdict code. */
    public int onPattern(String pattern) {
        // The length check runs before the round logic, so a too-short drawing in the second round
        // keeps firstPattern and the user can retry the confirmation.
        if (pattern.length() < 4) {
            binding.tvMessage.setText(R.string.cmtfal2207_2207_pattern_too_short);
            return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR;
        }
        if (firstPattern == null) {
            firstPattern = pattern;
            binding.tvMessage.setText(R.string.cmtfal2207_2207_confirm_pattern);
            return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT;
        }
        // A mismatch drops the first drawing, so the next drawing is treated as a new first round.
        if (!firstPattern.equals(pattern)) {
            firstPattern = null;
            binding.tvMessage.setText(R.string.cmtfal2207_2207_patterns_differ);
            return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR;
        }
        prefs.editor.putString("SET_SCREENLOCK_PATTERN", pattern);
        prefs.editor.putString("SET_SCREENLOCK_TYPE", "2");
        // The PIN flag is cleared at the same time, so only the pattern is marked as set.
        prefs.editor.putBoolean("SCREENLOCK_SET_PATTERN", true);
        prefs.editor.putBoolean("SCREENLOCK_SET_PIN", false);
        prefs.editor.commit();
        Toast.makeText(this, R.string.cmtfal2207_2207_pattern_set, Toast.LENGTH_SHORT).show();
        // finish only schedules the close, so the correct code is still returned to the pad.
        finish();
        return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT;
    }
}
