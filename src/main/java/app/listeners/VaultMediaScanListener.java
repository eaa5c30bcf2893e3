/*
 * Scan-completion callback tied to the vault's loading task; its constructor and onScanCompleted
 * are empty, so a finished scan causes no action.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

public class VaultMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public VaultMediaScanListener(CMTFAL2207_2207_VaultActivity.VaultLoadTask vaultLoadTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
