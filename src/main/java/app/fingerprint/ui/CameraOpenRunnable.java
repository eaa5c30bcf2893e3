/*
 * Runnable that acquires one camera for the custom PIN activity. It opens the camera by id, binds
 * it to the activity's surface holder, and stores the camera and its id on the activity. It then
 * applies the activity's configuration and starts the preview. The activity's camera fields change
 * only after the preview display is bound.
 */
package app.fingerprint.ui;

import android.hardware.Camera;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_CustomPinActivity;

import java.io.IOException;

/**
 * Opens camera cameraId and starts its preview on the activity's surface holder. Nothing happens
 * if opening fails.
 */
public class CameraOpenRunnable implements Runnable {
    public final CMTFAL2207_2207_CustomPinActivity activity;
    public final int cameraId;

    public CameraOpenRunnable(CMTFAL2207_2207_CustomPinActivity activity, int cameraId) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;

        // Opening fails when the camera is busy or missing; camera then stays null
        try {
            camera = Camera.open(cameraId);
        } catch (Exception ignored) {
        }

        if (camera != null) {
            try {
                // This runs before the activity fields are set, so if it throws, the activity
                // never holds this camera.
                camera.setPreviewDisplay(activity.surfaceHolder);

                activity.camera = camera;
                activity.cameraId = cameraId;

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);

                activity.camera.setDisplayOrientation(0);

                // Configuration runs after the camera is stored on the activity and before the
                // preview starts, so the preview begins with those settings.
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
