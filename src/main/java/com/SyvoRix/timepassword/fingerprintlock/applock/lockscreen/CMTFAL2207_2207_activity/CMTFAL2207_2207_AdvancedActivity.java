/*
 * Shows three switches. Each is drawn on or off from AppLockPrefs when the screen is created, with
 * its own on colour and a shared off image. Each switch gets a listener holding this activity, and
 * the listener reaches prefs and binding through its public fields.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.AdvancedAppLockToggleListener;
import app.listeners.AdvancedBackListener;
import app.listeners.AdvancedNewAppAlertToggleListener;
import app.listeners.AdvancedVaultToggleListener;
import app.lock.AppLockPrefs;
import ui.binding.SettingsBinding;

/**
 * Advanced settings: the app lock on/off, the new-app alert and the vault.
 */
public class CMTFAL2207_2207_AdvancedActivity extends AppCompatActivity {

    public SettingsBinding binding;
    public AppLockPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_advanced);
        // The binding is made after setContentView so it finds the switches in the inflated
        // layout. prefs must exist before the images are chosen below.
        binding = SettingsBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.backButton.setOnClickListener(new AdvancedBackListener(this));
        binding.appLockSwitch.setImageResource(prefs.isAppLockEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_blue : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.newAppAlertSwitch.setImageResource(prefs.isNewAppAlertEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_light_red : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.vaultSwitch.setImageResource(prefs.isVaultEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_green : R.drawable.cmtfal2207_2207_switch_off_btn);
        // The listeners receive the whole activity rather than a single value, so they work on the
        // same prefs and binding fields set above.
        binding.appLockSwitch.setOnClickListener(new AdvancedAppLockToggleListener(this));
        binding.newAppAlertSwitch.setOnClickListener(new AdvancedNewAppAlertToggleListener(this));
        binding.vaultSwitch.setOnClickListener(new AdvancedVaultToggleListener(this));
    }
}
