/*
 * Picks one stored secret and shows it read-only. onCreate tests the cases in a fixed order: the
 * per-app pattern held in AppState, the app lock PIN as text, the app lock pattern drawn through
 * showPattern, and last the no-password message. isPinInUse settles which lock counts when both
 * PIN and pattern are on. The grid is disabled before any pattern goes onto it.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import ui.binding.ShowPassdBinding;

/**
 * Shows a password after a valid recovery code, or from the locked-apps list. With the extra
 * {@link #EXTRA_LOCK_PASSWORD} it is the app lock's own: the PIN as text when PIN is the lock in
 * use, else the pattern drawn on the grid. Without it, the per-app pattern of the package last
 * looked up (AppLockPrefs.applyPackageSettings) when that package has one, else the app lock's.
 */
public class CMTFAL2207_2207_ShowPassdActivity extends AppCompatActivity {

    public static final String EXTRA_LOCK_PASSWORD = "LOCK_PASSWORD";

    public AppLockPrefs prefs;
    public ShowPassdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_show_passd);
        binding = ShowPassdBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        // Disabled so a touch can neither draw over nor clear the pattern that showPattern puts on
        // the grid.
        binding.patternLockView.setEnabled(false);

        boolean lockPassword = getIntent().getBooleanExtra(EXTRA_LOCK_PASSWORD, false);
        // The per-app pattern wins only outside lock-password mode. It also needs singleAppLock to
        // be exactly TRUE, so a null counts as off, and a stored code that isn't empty.
        if (!lockPassword && Boolean.TRUE.equals(AppState.singleAppLock) && !TextUtils.isEmpty(AppState.singleAppPassword)) {
            showPattern(AppState.singleAppPassword);
        } else if (isPinInUse()) {
            binding.tvPassword.setText(getString(R.string.cmtfal2207_2207_your_pin, prefs.getPinCode()));
            binding.patternLockView.setVisibility(View.GONE);
        } else if (!"0".equals(prefs.getPatternCode())) {
            showPattern(prefs.getPatternCode());
        } else {
            binding.tvPassword.setText(R.string.cmtfal2207_2207_no_password);
            binding.patternLockView.setVisibility(View.GONE);
        }
    }

    /** PIN is the lock in use: PIN lock on and, when pattern lock is on too, lock type not 0. */
    public boolean isPinInUse() {
        // Example: with both locks on and LOCK_TYPE 0 this gives false, so the pattern is shown.
        // When LOCK_TYPE is absent it reads as -1, and the PIN is shown.
        return prefs.isPinLock() && (!prefs.isPatternLock() || prefs.preferences.getInt("LOCK_TYPE", -1) != 0);
    }

    /** Draws a stored pattern code (one digit per dot, row * dotCount + column) on the grid. */
    public void showPattern(String code) {
        CMTFAL2207_2207_PatternLockView view = binding.patternLockView;
        List<CMTFAL2207_2207_PatternLockView.PatternCell> cells = new ArrayList<>();
        for (int i = 0; i < code.length(); i++) {
            // Characters whose value falls outside 0 to dotCount squared minus 1 are skipped
            // rather than failing; getNumericValue gives -1 for non-digits and 10 or more for
            // letters. Example with 3 dots a side: '5' gives row 1, column 2, and 'a' (10) is
            // dropped.
            int id = Character.getNumericValue(code.charAt(i));
            if (id >= 0 && id < view.getDotCount() * view.getDotCount()) {
                cells.add(new CMTFAL2207_2207_PatternLockView.PatternCell(id / view.getDotCount(), id % view.getDotCount()));
            }
        }
        binding.tvPassword.setText(R.string.cmtfal2207_2207_your_pattern);
        view.setPattern(cells);
    }
}
