/*
 * Builds the theme picker and applies colour themes directly. onCreate turns each name table into
 * ThemeItems through items and hands them to two grid adapters that share prefs. It also adds one
 * swatch per colour to lytColors and opens on the PIN tab. applyColor writes the colour theme and
 * refreshes both adapters. onResume refreshes them again, since a theme may have been applied in
 * the preview meanwhile.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lockscreen.listener.ThemeListener;
import app.lockscreen.model.ThemeItem;
import app.lockscreen.theme.PatternThemeAdapter;
import app.lockscreen.theme.PinThemeAdapter;
import ui.binding.ThemesBinding;

/**
 * App-lock themes, opened from the app-lock settings: a row of plain colours, and a tab of PIN
 * themes and a tab of pattern themes, two cards a row. A colour applies at once (the colour lock
 * screens, THEME_NO 1); a card opens CustomPreviewActivity, where the theme is applied.
 */
public class CMTFAL2207_2207_ThemesActivity extends AppCompatActivity implements ThemeListener {

    /** PIN themes as {key image, entered-dot image}. */
    public static final String[][] PIN_THEMES = {
            {"cmtfal2207_2207_custom_pin_1_a", "cmtfal2207_2207_custom_pin_1_b"},
            {"cmtfal2207_2207_custom_pin_2_a", "cmtfal2207_2207_custom_pin_2_b"},
            {"cmtfal2207_2207_custom_pin_3_a", "cmtfal2207_2207_custom_pin_3_b"},
            {"cmtfal2207_2207_custom_pin_4_a", "cmtfal2207_2207_custom_pin_4_b"}};

    /** Pattern themes as {lit dot image, unlit dot image}. */
    public static final String[][] PATTERN_THEMES = {
            {"cmtfal2207_2207_custom_pattern_1_a", "cmtfal2207_2207_custom_pattern_1_b"},
            {"cmtfal2207_2207_custom_pattern_2_a", "cmtfal2207_2207_custom_pattern_2_b"},
            {"cmtfal2207_2207_custom_pattern_3_a", "cmtfal2207_2207_custom_pattern_3_b"},
            {"cmtfal2207_2207_custom_pattern_4_a", "cmtfal2207_2207_custom_pattern_4_b"}};

    /** Colour themes, as "#RRGGBB": dark enough for the colour screens' white text. */
    public static final String[] COLOR_THEMES = {"#3949AB", "#00796B", "#C62828", "#6A1B9A"};

    public ThemesBinding binding;
    public AppLockPrefs prefs;
    public PinThemeAdapter pinAdapter;
    public PatternThemeAdapter patternAdapter;

    /** ThemeItems of the given {first, second} name pairs. */
    public static List<ThemeItem> items(String[][] names) {
        // One item per pair, in table order; each pair must have at least two entries, or the
        // indexing below throws.
        List<ThemeItem> items = new ArrayList<>();
        for (String[] pair : names) {
            ThemeItem item = new ThemeItem();
            item.firstName = pair[0];
            item.secondName = pair[1];
            items.add(item);
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_themes);
        binding = ThemesBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(v -> onBackPressed());

        pinAdapter = new PinThemeAdapter(this, this, items(PIN_THEMES), prefs, this, 20);
        binding.rvPinThemes.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvPinThemes.setAdapter(pinAdapter);
        patternAdapter = new PatternThemeAdapter(this, this, items(PATTERN_THEMES), prefs, this, 20);
        binding.rvPatternThemes.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvPatternThemes.setAdapter(patternAdapter);

        for (String colour : COLOR_THEMES) {
            View swatch = new View(this);
            // parseColor throws on a malformed string, so entries in COLOR_THEMES must keep the
            // #RRGGBB form.
            swatch.setBackgroundColor(Color.parseColor(colour));
            // The hex string doubles as the swatch's accessibility label.
            swatch.setContentDescription(colour);
            // Each lambda captures its own loop variable, so each swatch applies its own colour.
            swatch.setOnClickListener(v -> applyColor(colour));
            // Width 0 with weight 1 splits the row equally: with four colours each swatch gets a
            // quarter, less its margins, which are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(8, 0, 8, 0);
            binding.lytColors.addView(swatch, params);
        }

        binding.tvPinTab.setOnClickListener(v -> showTab(true));
        binding.tvPatternTab.setOnClickListener(v -> showTab(false));
        // Only one grid is visible at a time, and the PIN tab is selected on entry.
        showTab(true);
    }

    /** Shows the PIN grid (true) or the pattern grid (false) and marks its tab. */
    public void showTab(boolean pin) {
        binding.rvPinThemes.setVisibility(pin ? View.VISIBLE : View.GONE);
        binding.rvPatternThemes.setVisibility(pin ? View.GONE : View.VISIBLE);
        // The selected tab gets the light highlight and the other a transparent background.
        binding.tvPinTab.setBackgroundColor(pin ? Color.parseColor("#C5CAE9") : Color.TRANSPARENT);
        binding.tvPatternTab.setBackgroundColor(pin ? Color.TRANSPARENT : Color.parseColor("#C5CAE9"));
    }

    /**
     * Stores the colour theme: the colour lock screens (THEME_NO 1) in the given "#RRGGBB" colour.
     * THEME_NAME takes the colour, so no image theme is marked in the lists.
     */
    public void applyColor(String colour) {
        // The colour is put through the shared editor first; the name and the number then go
        // through prefs' own setters.
        prefs.editor.putString("THEME_COLOR_CODE", colour);
        prefs.setThemeName(colour);
        prefs.setThemeNo(1);
        AppState.themeChanged = true;
        // Both grids are redrawn at once, so a card marked before this change loses its mark
        // without leaving the screen.
        pinAdapter.notifyDataSetChanged();
        patternAdapter.notifyDataSetChanged();
        Toast.makeText(this, getString(R.string.cmtfal2207_2207_th_theme_applied), Toast.LENGTH_SHORT).show();
    }

    /** Back from the preview: the selection mark follows the applied theme. */
    @Override
    protected void onResume() {
        super.onResume();
        pinAdapter.notifyDataSetChanged();
        patternAdapter.notifyDataSetChanged();
    }
}
