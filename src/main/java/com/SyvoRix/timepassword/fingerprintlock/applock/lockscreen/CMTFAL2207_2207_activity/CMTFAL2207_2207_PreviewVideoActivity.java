/*
 * Full-screen player for one vault video, with an unhide action. onCreate reads the path extra
 * and, if it is missing or the file is gone, shows a toast and closes at once. Otherwise it
 * attaches a MediaController and starts playback. Unhide runs MediaScanTask, which moves the file
 * off the main thread, asks the media scanner to index it, and then finishes the screen with a
 * toast that reports the result.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;

import app.listeners.PreviewVideoBackClickListener;
import app.listeners.PreviewVideoScanListener;
import app.lock.StorageDirs;
import ui.binding.PreviewVideoBinding;

/**
 * Shows one hidden video of the vault (extra "path"). Unhide moves it back to
 * Pictures/LockerRestore/RestoreVideos and closes the preview.
 */
public class CMTFAL2207_2207_PreviewVideoActivity extends AppCompatActivity {

    public PreviewVideoBinding binding;
    public String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_preview_video);
        binding = PreviewVideoBinding.bind(findViewById(android.R.id.content));
        path = getIntent().getStringExtra("path");
        binding.toolbar.backButton.setOnClickListener(new PreviewVideoBackClickListener(this));
        // The return ends onCreate, so nothing below reaches a null or missing path.
        if (path == null || !new File(path).exists()) {
            Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.toolbar.titleText.setText(new File(path).getName());
        // The controller gives play, pause and seek, anchored to the video view.
        MediaController controller = new MediaController(this);
        controller.setAnchorView(binding.videoView);
        binding.videoView.setMediaController(controller);
        binding.videoView.setVideoPath(path);
        // Playback starts as soon as the screen opens, with no tap needed.
        binding.videoView.start();
        binding.unhideButton.setOnClickListener(v -> new MediaScanTask().execute());
    }

    /** Moves the shown file back to the gallery and has it scanned, then closes the preview. */
    public class MediaScanTask extends AsyncTask<Void, Void, File> {
        @Override
        protected File doInBackground(Void... voids) {
            // Makes sure the restore folders exist before the move.
            StorageDirs.createExternalDirs();
            File moved = CMTFAL2207_2207_VaultActivity.moveFile(new File(path), StorageDirs.restoreVideosDir);
            // A null result means the move did not happen; then no scan is requested and the toast
            // says "File not found".
            if (moved != null) {
                // Scanning makes the restored video show in gallery apps.
                MediaScannerConnection.scanFile(CMTFAL2207_2207_PreviewVideoActivity.this, new String[]{moved.getAbsolutePath()}, null, new PreviewVideoScanListener(this));
            }
            return moved;
        }

        @Override
        protected void onPostExecute(File moved) {
            Toast.makeText(CMTFAL2207_2207_PreviewVideoActivity.this, moved != null ? "1 video unhidden" : "File not found", Toast.LENGTH_SHORT).show();
            // The screen closes in both cases; after a successful move the file the player was
            // given is no longer at path.
            finish();
        }
    }
}
