/*
 * A Runnable that opens one camera and starts its preview on the activity's surface. It writes
 * camera and cameraId into the activity's fields only after the preview display is attached.
 */
package intruder;

import android.hardware.Camera;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PatternActivity;

import java.io.IOException;

/**
 * PatternActivity's camera opener: opens camera cameraId and starts its preview on the
 * activity's surface holder. Nothing happens if opening fails.
 */
public class PatternCameraStarter implements Runnable {
    public final CMTFAL2207_2207_PatternActivity activity;
    public final int cameraId;

    public PatternCameraStarter(CMTFAL2207_2207_PatternActivity activity, int cameraId) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;

        // Opening fails when the camera is busy or missing; camera then stays null
        try {
            // Camera.open throws a RuntimeException on failure; every exception is swallowed here.
            camera = Camera.open(cameraId);
        } catch (Exception ignored) {
        }

        if (camera != null) {
            try {
                // The only call in this block declared to throw IOException. If it fails, the
                // activity's fields are still unchanged.
                camera.setPreviewDisplay(activity.surfaceHolder);
                activity.camera = camera;
                activity.cameraId = cameraId;
                // The preview rotation is set to 0 degrees before the activity's own configuration
                // runs.
                activity.camera.setDisplayOrientation(0);
                activity.configureCamera();
                activity.camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
                // The camera is released here because nothing else refers to it.
                camera.release();
            }
        }
    }
}
