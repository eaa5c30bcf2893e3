/*
 * Scan-complete callback for the video preview's MediaScanTask. The constructor and
 * onScanCompleted are both empty, so a finished scan triggers nothing here.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_PreviewVideoActivity;

public class PreviewVideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public PreviewVideoScanListener(CMTFAL2207_2207_PreviewVideoActivity.MediaScanTask task) {
    }

    public void onScanCompleted(String path, Uri uri) {

    }
}
