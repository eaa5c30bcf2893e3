/*
 * Wallpaper chooser for the screen lock, shown as a three-column grid. The first entry is the
 * gallery tile and the rest are built-in wallpaper names. A tap that the adapter reports through
 * onItemClick starts an image pick. The result comes back in onActivityResult under PICK_IMAGE,
 * and the image's URI is passed to the crop screen, which stores it.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners2.WallpaperBackClickListener;
import app.listeners2.WallpaperSpanSizeLookup;
import app.lock.AppState;
import app.lockscreen.theme2.WallpaperAdapter;
import callback.SelectionListener;
import ui.binding.ThemeGridBinding;

/**
 * Wallpaper chooser of the screen lock: a grid whose first tile picks an image from the gallery
 * (then cropped by ScreenLockCropActivity) and whose other tiles are the built-in wallpapers.
 */
public class CMTFAL2207_2207_SWallpaperActivity extends AppCompatActivity implements SelectionListener {

    /** Request code of the gallery pick. */
    public static final int PICK_IMAGE = 101;

    /** The grid's entries: the gallery tile, then the drawable names of the built-in wallpapers. */
    public static final List<String> WALLPAPERS = Arrays.asList("gallery", "cmtfal2207_2207_aj",
            "cmtfal2207_2207_wallpaper_1", "cmtfal2207_2207_wallpaper_2", "cmtfal2207_2207_wallpaper_3",
            "cmtfal2207_2207_wallpaper_4", "cmtfal2207_2207_wallpaper_5", "cmtfal2207_2207_wallpaper_6",
            "cmtfal2207_2207_wallpaper_7");

    public ThemeGridBinding binding;
    public WallpaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_swallpaper);
        binding = ThemeGridBinding.bind(findViewById(android.R.id.content));
        binding.ivBack.setOnClickListener(new WallpaperBackClickListener(this));
        // The adapter gets a copy, because Arrays.asList is fixed-size and WALLPAPERS is shared
        // static state.
        adapter = new WallpaperAdapter(this, new ArrayList<>(WALLPAPERS), this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The lookup receives both the activity and the manager, so it can vary how many columns
        // an item takes.
        manager.setSpanSizeLookup(new WallpaperSpanSizeLookup(this, manager));
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
    }

    /** The gallery tile (position 0): pick an image. */
    @Override
    public void onItemClick(int position) {
        // Every position leads to the gallery pick. Which tiles report here is decided by
        // WallpaperAdapter.
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    public void onSelectionChanged(int position) {
    }

    /** The picked image goes to the crop screen, which stores it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, a cancelled pick, or a result without a URI does nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CMTFAL2207_2207_ScreenLockCropActivity.class);
            // The picked image's URI is passed as the crop intent's data.
            crop.setData(data.getData());
            startActivity(crop);
            // Called only after a successful pick, once the crop screen has been started.
            AppState.onScreenlockChanged(this);
        }
    }
}
