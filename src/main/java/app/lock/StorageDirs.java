/*
 * Builds the app's storage directories and keeps them in static fields. createExternalDirs places
 * image and video folders under a hidden folder of the public Pictures directory, plus restore
 * folders beside it. createIntruderDirs places wrong and right folders under the app's own
 * external files area. Each directory is created only when missing. The File fields stay null
 * until the method that sets them has run, so callers must call it first.
 */
package app.lock;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs {

    /**
     * Resolved once, when the class is first loaded, and reused for every path built later.
     */
    public static String picturesPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString();
    public static String restoreFolderName = "LockerRestore";
    public static String appFolderName = ".AppLocker";
    public static String intruderFolderName = ".Intruder";
    public static String imagesFolderName = ".Images";
    public static String videosFolderName = ".Videos";
    public static String restoreVideosFolderName = "RestoreVideos";
    public static String restoreImagesFolderName = "RestoreImages";
    public static String wrongFolderName = ".wrong";
    public static String rightFolderName = ".right";
    public static File wrongDir;
    public static File rightDir;
    public static File appImagesDir;
    public static File appVideosDir;
    public static File restoreImagesDir;
    public static File restoreVideosDir;

    public static void createExternalDirs() {
        // With picturesPath P this is P/.AppLocker/.Images; the video folder below it is
        // P/.AppLocker/.Videos.
        appImagesDir =
                new File(
                        picturesPath + File.separator,
                        appFolderName + File.separator + imagesFolderName);
        appVideosDir =
                new File(
                        picturesPath + File.separator,
                        appFolderName + File.separator + videosFolderName);
        // Gives P/LockerRestore/RestoreImages, outside the hidden app folder; the video
        // counterpart is P/LockerRestore/RestoreVideos.
        restoreImagesDir =
                new File(
                        picturesPath
                                + File.separator
                                + restoreFolderName
                                + File.separator
                                + restoreImagesFolderName);
        restoreVideosDir =
                new File(
                        picturesPath
                                + File.separator
                                + restoreFolderName
                                + File.separator
                                + restoreVideosFolderName);

        if (!appImagesDir.exists()) {
            appImagesDir.mkdir();
            // mkdirs also creates missing parents such as .AppLocker. The boolean results are
            // ignored, so a failed creation raises no error.
            appImagesDir.mkdirs();
        }

        if (!appVideosDir.exists()) {
            appVideosDir.mkdir();
            appVideosDir.mkdirs();
        }

        if (!restoreImagesDir.exists()) {
            restoreImagesDir.mkdir();
            restoreImagesDir.mkdirs();
        }

        if (!restoreVideosDir.exists()) {
            restoreVideosDir.mkdir();
            restoreVideosDir.mkdirs();
        }
    }

    public static void createIntruderDirs(Context context) {
        // getExternalFilesDir with this name gives a .AppLocker/.Intruder folder inside the app's
        // external files directory; appending "" turns it into a path string.
        File intruderDir =
                new File(
                        context.getExternalFilesDir(
                                appFolderName + File.separator + intruderFolderName)
                                + "");

        if (!intruderDir.exists()) {
            intruderDir.mkdir();
            intruderDir.mkdirs();
        }

        // Built from the intruder folder, so they resolve to .../.Intruder/.wrong and
        // .../.Intruder/.right.
        wrongDir = new File(intruderDir + File.separator + wrongFolderName);
        rightDir = new File(intruderDir + File.separator + rightFolderName);

        if (!wrongDir.exists()) {
            wrongDir.mkdir();
            wrongDir.mkdirs();
        }

        if (!rightDir.exists()) {
            rightDir.mkdir();
            rightDir.mkdirs();
        }
    }
}
