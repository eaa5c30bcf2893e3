/*
 * Menu screen that routes to the app lock's settings screens. Each row starts its own activity on
 * top of this one, so Back from any of them returns here. Back and Themes go through listener
 * objects and the rest through direct intents. The screen holds no state beyond its view binding.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.SettingMainBackClickListener;
import app.listeners.SettingMainThemesClickListener;
import ui.binding.SettingsBinding;

/**
 * The app lock's settings, opened from the apps lists: themes and the other settings screens.
 */
public class CMTFAL2207_2207_SettingMainActivity extends AppCompatActivity {

    public SettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_setting_main);
        // The same binding type as the vault settings screen, bound here to the main settings
        // layout.
        binding = SettingsBinding.bind(findViewById(android.R.id.content));
        binding.backButton.setOnClickListener(new SettingMainBackClickListener(this));
        binding.themesEntry.setOnClickListener(new SettingMainThemesClickListener(this));
        // Advanced, lock security, unlock security, recovery code, vault settings and fake icon
        // each open a plain intent with no extras.
        binding.advancedEntry.setOnClickListener(v -> startActivity(new Intent(this, CMTFAL2207_2207_AdvancedActivity.class)));
        binding.lockSecurityEntry.setOnClickListener(v -> startActivity(new Intent(this, CMTFAL2207_2207_LockSecurityActivity.class)));
        binding.unlockSecurityEntry.setOnClickListener(v -> startActivity(new Intent(this, CMTFAL2207_2207_UnLockSecurityActivity.class)));
        binding.recoveryCodeEntry.setOnClickListener(v -> startActivity(new Intent(this, CMTFAL2207_2207_ChangeRecoveryCode.class)));
        binding.vaultSettingsEntry.setOnClickListener(v -> startActivity(new Intent(this, CMTFAL2207_2207_SettingActivity.class)));
        binding.fakeIconEntry.setOnClickListener(v -> startActivity(new Intent(this, CMTFAL2207_2207_FakeIconActivity.class)));
    }
}
