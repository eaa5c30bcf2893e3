/*
 * Media-scan completion listener built with the vault unhide task; its callback does nothing with
 * the scanned path or URI.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

public class VaultScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public VaultScanListener(CMTFAL2207_2207_VaultActivity.VaultUnhideTask unhideTask) {
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
