/*
 * Holds the pattern theme table and shows it as a two-column grid. patternThemes() turns each row
 * of PATTERN_THEMES into a Theme, and both this screen and the theme strip build their adapters
 * from it, so list positions match on both screens. A span-size lookup, given the layout manager,
 * sets how many columns each item takes, and onResume refreshes the grid when the user returns.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.MoreThemesBackClickListener;
import app.listeners2.MoreThemesSpanSizeLookup;
import app.lockscreen.theme2.PatternThemeGridAdapter;
import model.Theme;
import ui.binding.ThemeGridBinding;

/**
 * Grid of all pattern themes of the screen lock (two columns; an ad slot takes a whole row).
 */
public class CMTFAL2207_2207_MoreThemes extends AppCompatActivity {

    /** Pattern themes as {normal image, active image, line colour}; the first is the default. */
    public static final String[][] PATTERN_THEMES = {
            {"cmtfal2207_2207_ic_pimg_1", "cmtfal2207_2207_ic_pimg_1", "#FFFFFF"},
            {"cmtfal2207_2207_pattern_theme_1_normal", "cmtfal2207_2207_pattern_theme_1_active", "#C62828"},
            {"cmtfal2207_2207_pattern_theme_2_normal", "cmtfal2207_2207_pattern_theme_2_active", "#2E7D32"},
            {"cmtfal2207_2207_pattern_theme_3_normal", "cmtfal2207_2207_pattern_theme_3_active", "#1565C0"},
            {"cmtfal2207_2207_pattern_theme_4_normal", "cmtfal2207_2207_pattern_theme_4_active", "#F9A825"},
            {"cmtfal2207_2207_pattern_theme_5_normal", "cmtfal2207_2207_pattern_theme_5_active", "#6A1B9A"}};

    public ThemeGridBinding binding;
    public RecyclerView.Adapter adapter;

    /** The pattern themes, in list order. */
    public static List<Theme> patternThemes() {
        List<Theme> themes = new ArrayList<>();
        // Each row must hold three strings, or reading entry[2] throws. For example, the second
        // row gives normal image cmtfal2207_2207_pattern_theme_1_normal, active image
        // cmtfal2207_2207_pattern_theme_1_active and line colour #C62828.
        for (String[] entry : PATTERN_THEMES) {
            Theme theme = new Theme();
            theme.normalImageName = entry[0];
            theme.activeImageName = entry[1];
            theme.lineColor = entry[2];
            themes.add(theme);
        }
        // Returns a new list on every call, in table order, so index 0 is the default.
        return themes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_more_themes);
        binding = ThemeGridBinding.bind(findViewById(android.R.id.content));
        binding.ivBack.setOnClickListener(new MoreThemesBackClickListener(this));
        // The list passed here is a fresh one, separate from the strip's list. The final argument
        // is 0.
        adapter = new PatternThemeGridAdapter(this, this, patternThemes(), 0);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // The lookup receives both the activity and the manager, so it can stretch one item across
        // both columns.
        manager.setSpanSizeLookup(new MoreThemesSpanSizeLookup(this, manager));
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
    }

    /** Back from a set-up screen: the selection mark follows the stored theme. */
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every tile so the mark follows the stored theme.
        adapter.notifyDataSetChanged();
    }
}
