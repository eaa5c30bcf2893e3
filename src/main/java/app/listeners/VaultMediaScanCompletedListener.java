/*
 * Scan-completion callback tied to the vault's clearing task; both the constructor and
 * onScanCompleted have empty bodies, so a finished media scan triggers nothing.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

public class VaultMediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public VaultMediaScanCompletedListener(CMTFAL2207_2207_VaultActivity.VaultClearTask vaultClearTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
