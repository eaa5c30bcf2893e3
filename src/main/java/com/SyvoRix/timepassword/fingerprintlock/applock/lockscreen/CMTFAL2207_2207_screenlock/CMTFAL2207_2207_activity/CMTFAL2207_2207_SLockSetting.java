/*
 * Screen-lock settings screen. Each switch image is set once from AppLockPrefs when the screen
 * opens, and every row and switch is handled by a listener object that receives this activity.
 * After wiring the views, the screen asks Dexter for the runtime permissions the lock uses and
 * hands the outcome to SlockPermissionsListener, with errors going to
 * SlockPermissionErrorListener. requestOverlayPermission is public so that code outside this class
 * can open the system overlay page.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.PatternVisibilityToggle;
import app.listeners2.SetNewPasswordClick;
import app.listeners2.SetPatternClick;
import app.listeners2.SetPinClick;
import app.listeners2.SlockPermissionErrorListener;
import app.listeners2.SlockPermissionsListener;
import app.listeners2.SlockSettingBackClickListener;
import app.listeners2.SoundToggle;
import app.listeners2.TimeFormatToggle;
import app.listeners2.VibrateToggle;
import app.lock.AppLockPrefs;
import ui.binding.SLockSettingBinding;

/**
 * Screen-lock settings: set the PIN or the pattern (through the recovery code the first time),
 * open the system lock settings, and the switches for pattern path, sound, vibration and the
 * 24-hour clock. On opening it asks for the permissions the lock uses and then for "draw over
 * other apps", which the lock window needs.
 */
public class CMTFAL2207_2207_SLockSetting extends AppCompatActivity {

    public AppLockPrefs prefs;
    public SLockSettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_slock_setting);
        binding = SLockSettingBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);

        // Each switch has its own "on" colour and shares one "off" image. The images show the
        // stored state only at creation.
        binding.patternSwitch.setImageResource(prefs.isScreenlockPatternVisible() ? R.drawable.cmtfal2207_2207_switch_on_btn_green : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.soundSwitch.setImageResource(prefs.isLockscreenSoundEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_purple : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.timeFormatSwitch.setImageResource(prefs.isLockscreen24TimeEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_sky_blue : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.vibrateSwitch.setImageResource(prefs.isLockscreenVibrateEnabled() ? R.drawable.cmtfal2207_2207_switch_on_btn_light_red : R.drawable.cmtfal2207_2207_switch_off_btn);

        binding.ivBack.setOnClickListener(new SlockSettingBackClickListener(this));
        // The PIN, pattern and new-password rows each get their own listener, with this activity
        // as its context.
        binding.setPinRow.setOnClickListener(new SetPinClick(this));
        binding.setPatternRow.setOnClickListener(new SetPatternClick(this));
        binding.setNewPasswordRow.setOnClickListener(new SetNewPasswordClick(this));
        binding.patternSwitch.setOnClickListener(new PatternVisibilityToggle(this));
        binding.soundSwitch.setOnClickListener(new SoundToggle(this));
        binding.timeFormatSwitch.setOnClickListener(new TimeFormatToggle(this));
        binding.vibrateSwitch.setOnClickListener(new VibrateToggle(this));

        // Vibration for the keys, and on Android 13+ the notification of the locker service that
        // shows the lock.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.VIBRATE);
        // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), so it is requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // Dexter asks for the whole list at once and reports the combined result to the listener.
        Dexter.withContext(this).withPermissions(permissions)
                .withListener(new SlockPermissionsListener(this))
                .withErrorListener(new SlockPermissionErrorListener(this))
                .check();
    }

    /** Opens the system page where the user lets this app draw over other apps. */
    public void requestOverlayPermission() {
        // The "package:" URI opens this app's own entry on the system page. The result is not
        // reported back here; Settings.canDrawOverlays tells whether the permission was granted.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
