/*
 * Shows two horizontal strips of lock-screen themes, PIN themes and pattern themes. Each strip is
 * built from the same static lists that the full grid screens use, so the strips and the grids
 * show the same themes in the same order. The "more" links open those grids. onResume refreshes
 * both strips whenever the user comes back, so the selection marks match the stored theme.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners2.ThemeBackClickListener;
import app.lock.AppState;
import app.lockscreen.theme2.PatternThemeStripAdapter;
import app.lockscreen.theme2.PinThemeStripAdapter;
import ui.binding.ChangeThemeBinding;

/**
 * Theme chooser of the screen lock: a strip of the first PIN themes and one of the first pattern
 * themes, each with a "more" link to its full grid. A tap applies the theme (see
 * PinThemeClickListener / PatternThemeClickListener).
 */
public class CMTFAL2207_2207_ChangeTheme extends AppCompatActivity {

    public ChangeThemeBinding binding;
    public PinThemeStripAdapter pinAdapter;
    public PatternThemeStripAdapter patternAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_change_theme);
        binding = ChangeThemeBinding.bind(findViewById(android.R.id.content));
        binding.ivBack.setOnClickListener(new ThemeBackClickListener(this));

        // pinThemes() builds new Theme objects on each call, so this strip never shares objects
        // with the grid screen. The final argument is 0.
        pinAdapter = new PinThemeStripAdapter(this, this, CMTFAL2207_2207_MPinThemesActivity.pinThemes(), 0);
        binding.rvPinThemes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPinThemes.setAdapter(pinAdapter);

        patternAdapter = new PatternThemeStripAdapter(this, this, CMTFAL2207_2207_MoreThemes.patternThemes(), 0);
        binding.rvPatternThemes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPatternThemes.setAdapter(patternAdapter);

        // After starting the grid, the link calls AppState.onScreenlockChanged, the same call the
        // wallpaper chooser makes after a gallery pick.
        binding.tvMorePin.setOnClickListener(v -> {
            startActivity(new Intent(this, CMTFAL2207_2207_MPinThemesActivity.class));
            AppState.onScreenlockChanged(this);
        });
        binding.tvMorePattern.setOnClickListener(v -> {
            startActivity(new Intent(this, CMTFAL2207_2207_MoreThemes.class));
            AppState.onScreenlockChanged(this);
        });
    }

    /** Back from a grid or a set-up screen: the selection marks follow the stored theme. */
    @Override
    protected void onResume() {
        super.onResume();
        pinAdapter.notifyDataSetChanged();
        // Both strips are refreshed, because a theme applied on either grid can move the mark in
        // both strips.
        patternAdapter.notifyDataSetChanged();
    }
}
