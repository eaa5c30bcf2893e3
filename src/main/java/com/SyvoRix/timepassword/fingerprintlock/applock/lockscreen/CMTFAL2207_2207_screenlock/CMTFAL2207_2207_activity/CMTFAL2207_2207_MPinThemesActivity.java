/*
 * Holds the PIN theme list and shows it as a two-column grid. pinThemes() is the single source of
 * the PIN themes: this screen and the theme strip both build their adapters from it. A span-size
 * lookup, given the layout manager, decides how many columns each item takes, and onResume
 * refreshes the grid after a set-up screen.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.MPinThemesBackClickListener;
import app.listeners2.MPinThemesSpanSizeLookup;
import app.lockscreen.theme2.PinThemeGridAdapter;
import model.Theme;
import ui.binding.ThemeGridBinding;

/**
 * Grid of all PIN themes of the screen lock (two columns; an ad slot takes a whole row).
 */
public class CMTFAL2207_2207_MPinThemesActivity extends AppCompatActivity {

    /** Key images of the PIN themes; "empty" is the plain keypad (the default). */
    public static final String[] PIN_IMAGES = {"empty", "cmtfal2207_2207_pin_theme_1", "cmtfal2207_2207_pin_theme_2",
            "cmtfal2207_2207_pin_theme_3", "cmtfal2207_2207_pin_theme_4", "cmtfal2207_2207_pin_theme_5"};

    public ThemeGridBinding binding;
    public RecyclerView.Adapter adapter;

    /** The PIN themes, in list order. */
    public static List<Theme> pinThemes() {
        // Returns a new list on every call. Its order follows PIN_IMAGES, so index 0 is the plain
        // keypad.
        List<Theme> themes = new ArrayList<>();
        for (String image : PIN_IMAGES) {
            Theme theme = new Theme();
            theme.normalImageName = image;
            // A PIN theme has a single image, so the same name serves as both the normal and the
            // active image.
            theme.activeImageName = image;
            // Every PIN theme uses a white line colour.
            theme.lineColor = "#FFFFFF";
            themes.add(theme);
        }
        return themes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_mpin_themes);
        binding = ThemeGridBinding.bind(findViewById(android.R.id.content));
        binding.ivBack.setOnClickListener(new MPinThemesBackClickListener(this));
        adapter = new PinThemeGridAdapter(this, this, pinThemes(), 0);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // The lookup receives both the activity and the manager, so it can give one item both
        // columns of a row.
        manager.setSpanSizeLookup(new MPinThemesSpanSizeLookup(this, manager));
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
    }

    /** Back from a set-up screen: the selection mark follows the stored theme. */
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every tile, so the mark moves to whatever theme is now stored.
        adapter.notifyDataSetChanged();
    }
}
