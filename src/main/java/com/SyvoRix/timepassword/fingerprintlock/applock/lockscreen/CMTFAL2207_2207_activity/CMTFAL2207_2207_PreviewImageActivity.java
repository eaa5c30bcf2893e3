/*
 * Full-screen preview of one vault photo, with an unhide action. onCreate reads the path extra
 * and, if it is missing or the file is gone, shows a toast and closes at once. Otherwise it loads
 * the image with Glide. Unhide runs MediaScanTask, which moves the file off the main thread, asks
 * the media scanner to index it, and then finishes the screen with a toast that reports the
 * result.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.bumptech.glide.Glide;

import java.io.File;

import app.listeners.PreviewImageBackClickListener;
import app.listeners.PreviewImageScanListener;
import app.lock.StorageDirs;
import ui.binding.PreviewImageBinding;

/**
 * Shows one hidden photo of the vault (extra "path"). Unhide moves it back to
 * Pictures/LockerRestore/RestoreImages and closes the preview.
 */
public class CMTFAL2207_2207_PreviewImageActivity extends AppCompatActivity {

    public PreviewImageBinding binding;
    public String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_preview_image);
        binding = PreviewImageBinding.bind(findViewById(android.R.id.content));
        path = getIntent().getStringExtra("path");
        binding.toolbar.backButton.setOnClickListener(new PreviewImageBackClickListener(this));
        // The return ends onCreate, so nothing below reaches a null or missing path.
        if (path == null || !new File(path).exists()) {
            Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The title is the file name only, without its folder.
        binding.toolbar.titleText.setText(new File(path).getName());
        // Glide decodes off the main thread and ties the load to this activity's lifecycle.
        Glide.with(this).load(path).into(binding.imageView);
        binding.unhideButton.setOnClickListener(v -> new MediaScanTask().execute());
    }

    /** Moves the shown file back to the gallery and has it scanned, then closes the preview. */
    public class MediaScanTask extends AsyncTask<Void, Void, File> {
        @Override
        protected File doInBackground(Void... voids) {
            // Makes sure the restore folders exist before the move.
            StorageDirs.createExternalDirs();
            File moved = CMTFAL2207_2207_VaultActivity.moveFile(new File(path), StorageDirs.restoreImagesDir);
            // A null result means the move did not happen; then no scan is requested and the toast
            // says "File not found".
            if (moved != null) {
                // Scanning makes the restored photo show in gallery apps.
                MediaScannerConnection.scanFile(CMTFAL2207_2207_PreviewImageActivity.this, new String[]{moved.getAbsolutePath()}, null, new PreviewImageScanListener(this));
            }
            return moved;
        }

        @Override
        protected void onPostExecute(File moved) {
            Toast.makeText(CMTFAL2207_2207_PreviewImageActivity.this, moved != null ? "1 photo unhidden" : "File not found", Toast.LENGTH_SHORT).show();
            // The screen closes in both cases; after a successful move the shown file is no longer
            // at path.
            finish();
        }
    }
}
