/*
 * Scan-complete callback for the image preview's MediaScanTask. The constructor and
 * onScanCompleted are both empty, so a finished scan leads to no work here.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_PreviewImageActivity;

public class PreviewImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public PreviewImageScanListener(CMTFAL2207_2207_PreviewImageActivity.MediaScanTask task) {
    }

    public void onScanCompleted(String path, Uri uri) {

    }
}
