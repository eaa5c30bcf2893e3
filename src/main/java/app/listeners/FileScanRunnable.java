/*
 * Runs for the main screen's LoadDataTask and reads and writes that task's activity. It checks the
 * vault flag in prefs, then either shows the vault frame and refills imagePaths and videoPaths
 * from the app's image and video folders, or hides the frame. It also resets the shared
 * StorageDirs folder fields, so other code reading them sees these paths. It sets view visibility,
 * so it has to run on the UI thread.
 */
package app.listeners;

import android.view.View;

import app.lock.StorageDirs;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * When the vault is on, rebuilds the vault image and video path lists for the main
 * screen. Otherwise it hides the vault frame.
 */
public class FileScanRunnable implements Runnable {

    private final CMTFAL2207_2207_MainScreenActivity.LoadDataTask owner;

    public FileScanRunnable(CMTFAL2207_2207_MainScreenActivity.LoadDataTask loadDataTask) {
        owner = loadDataTask;
    }

    @Override
    public void run() {

        if (owner.activity.prefs.isVaultEnabled()) {
            owner.activity.binding.contentLayout.vaultFrame.setVisibility(View.VISIBLE);

            CMTFAL2207_2207_MainScreenActivity activity = owner.activity;
            // Fresh lists replace earlier results, so a rerun drops stale paths, and a missing or
            // empty folder leaves an empty list.
            activity.imagePaths = new ArrayList<>();
            activity.videoPaths = new ArrayList<>();

            StorageDirs.appImagesDir = new File(StorageDirs.picturesPath + File.separator
                    + StorageDirs.appFolderName + File.separator + StorageDirs.imagesFolderName);
            // Appending a separator to the File's path still names the same folder, because the
            // File constructor strips the trailing separator.
            File f_appDirectory_Image = new File(StorageDirs.appImagesDir + "" + File.separator);

            StorageDirs.appVideosDir = new File(StorageDirs.picturesPath + File.separator
                    + StorageDirs.appFolderName + File.separator + StorageDirs.videosFolderName);
            File f_appDirectory_Video = new File(StorageDirs.appVideosDir + "" + File.separator);

            try {
                // listFiles returns null for a missing folder; that list then stays empty and the
                // other folder is still scanned.
                File[] imageFiles = f_appDirectory_Image.listFiles();

                if (imageFiles != null && imageFiles.length != 0) {
                    for (File file : imageFiles) {
                        activity.imagePaths.add(file.getAbsolutePath());
                    }
                    // Reverses whatever order listFiles gave, which is not guaranteed; for example
                    // a, b, c becomes c, b, a.
                    Collections.reverse(activity.imagePaths);
                }

                File[] videoFiles = f_appDirectory_Video.listFiles();

                if (videoFiles != null && videoFiles.length != 0) {
                    for (File file : videoFiles) {
                        activity.videoPaths.add(file.getAbsolutePath());
                    }
                    Collections.reverse(activity.videoPaths);
                }
            } catch (Exception e) {
                // Any failure stops the scan, and paths added before it stay in the lists.
                e.printStackTrace();
            }
        } else {
            owner.activity.binding.contentLayout.vaultFrame.setVisibility(View.GONE);
        }
    }
}
