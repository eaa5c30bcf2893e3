/*
 * A small hub screen with three taps: Back, change theme, and wallpaper. Each tap is handled by
 * its own listener object that receives this activity, so what a tap leads to is decided in those
 * listeners rather than here.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners2.ChangeThemeClick;
import app.listeners2.ThemesBackClick;
import app.listeners2.WallpaperClick;
import ui.binding.SLockThemesBinding;

/**
 * Lock-screen themes hub, opened from the main screen: "change theme" (PIN and pattern styles)
 * and "wallpaper", each after an ad.
 */
public class CMTFAL2207_2207_SLockThemes extends AppCompatActivity {

    public SLockThemesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_slock_themes);
        binding = SLockThemesBinding.bind(findViewById(android.R.id.content));
        // The activity is passed so the listener can use it as its context.
        binding.ivBack.setOnClickListener(new ThemesBackClick(this));
        binding.lytChangeTheme.setOnClickListener(new ChangeThemeClick(this));
        binding.lytWallpaper.setOnClickListener(new WallpaperClick(this));
    }
}
