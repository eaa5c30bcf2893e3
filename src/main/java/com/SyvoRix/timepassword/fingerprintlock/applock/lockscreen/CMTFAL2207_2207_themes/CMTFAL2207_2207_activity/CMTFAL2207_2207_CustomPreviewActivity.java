/*
 * Builds a preview from the drawables AppState carries and, on Apply, writes the theme to the
 * app-lock preferences. onCreate fills either the PIN card's image views or the pattern pad and
 * hides the other. apply reads the same AppState fields again and checks the current lock type. It
 * then either sends the user to lock security, or stores the theme and finishes.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.Arrays;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import ui.binding.CustomPreviewBinding;

/**
 * Full-size preview of an app-lock theme chosen in ThemesActivity (AppState.previewMode 1 = PIN,
 * 2 = pattern; the drawables in AppState.first/secondPreview*). Apply stores it as the custom
 * theme the lock screens draw: THEME_NO 2, THEME_NAME (the theme's first name, which the theme
 * lists mark), and THEME_CUSTOM_NO / THEME_CUSTOM_NO1, the PIN keys and entered dots, or the
 * pattern's unlit and lit dots. A PIN theme applies only while the lock in use is a PIN, and a
 * pattern theme only while it is a pattern (LOCK_TYPE 0, as the lock service reads it); otherwise
 * lock security opens to turn that lock on first, and nothing is stored.
 */
public class CMTFAL2207_2207_CustomPreviewActivity extends AppCompatActivity {

    public CustomPreviewBinding binding;
    public AppLockPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_custom_preview);
        binding = CustomPreviewBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(v -> onBackPressed());

        // Any previewMode other than 1 is shown as a pattern theme.
        if (AppState.previewMode == 1) {
            // As the PIN card: keys and open dots in the first image, two entered dots in the second.
            binding.patternLockView.setVisibility(View.GONE);
            for (ImageView key : Arrays.asList(binding.ivDot3, binding.ivDot4, binding.num1, binding.num2, binding.num3, binding.num4,
                    binding.num5, binding.num6, binding.num7, binding.num8, binding.num9, binding.num0, binding.numback)) {
                key.setImageResource(AppState.firstPreviewId);
            }
            binding.ivDot1.setImageResource(AppState.secondPreviewId);
            binding.ivDot2.setImageResource(AppState.secondPreviewId);
        } else {
            // As the pattern card: unlit dots in the second image, the sample path lit in the first.
            binding.lytPinPreview.setVisibility(View.GONE);
            // Input is off, so the preview pad cannot be drawn on.
            binding.patternLockView.inputEnabled = false;
            binding.patternLockView.setThemeDrawables(getResources().getDrawable(AppState.secondPreviewId), getResources().getDrawable(AppState.firstPreviewId));
            // These node indices are shown as the lit sample path.
            binding.patternLockView.setPattern(Arrays.asList(0, 3, 4, 7, 8));
        }
        binding.btnApply.setOnClickListener(v -> apply());
    }

    /** Stores the previewed theme as the app lock's custom theme and closes. */
    public void apply() {
        boolean pinTheme = AppState.previewMode == 1;
        // True when the theme kind and the lock kind differ. Example: a PIN theme with LOCK_TYPE 0
        // gives true == true and is refused. A pattern theme with LOCK_TYPE unset reads -1, gives
        // false == false and is refused too, so an unset lock accepts only PIN themes.
        if (pinTheme == (prefs.preferences.getInt("LOCK_TYPE", -1) == 0)) {
            Toast.makeText(this, pinTheme ? R.string.cmtfal2207_2207_th_set_pin_first : R.string.cmtfal2207_2207_th_set_pattern_first, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, CMTFAL2207_2207_LockSecurityActivity.class));
            AppState.onScreenlockChanged(this);
            return;
        }
        prefs.editor.putInt("THEME_NO", 2);
        prefs.editor.putString("THEME_NAME", AppState.firstPreviewName);
        // The pair is stored in a different order for each kind: pattern themes list the lit image
        // first, so for them the second name goes in THEME_CUSTOM_NO and the first in
        // THEME_CUSTOM_NO1.
        if (AppState.previewMode == 1) {
            prefs.editor.putString("THEME_CUSTOM_NO", AppState.firstPreviewName);
            prefs.editor.putString("THEME_CUSTOM_NO1", AppState.secondPreviewName);
        } else {
            prefs.editor.putString("THEME_CUSTOM_NO", AppState.secondPreviewName);
            prefs.editor.putString("THEME_CUSTOM_NO1", AppState.firstPreviewName);
        }
        prefs.editor.commit();
        // Raised after the commit, so the stored theme is in place when the flag is seen.
        AppState.themeChanged = true;
        Toast.makeText(this, getString(R.string.cmtfal2207_2207_th_theme_applied), Toast.LENGTH_SHORT).show();
        finish();
    }
}
