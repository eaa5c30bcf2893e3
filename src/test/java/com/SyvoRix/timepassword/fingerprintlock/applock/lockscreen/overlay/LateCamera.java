/*
 * Robolectric camera shadow for the late-photo tests. takePicture only records the JPEG callback
 * and the real Camera in static fields. release forgets the callback, and deliver hands an empty
 * byte array to whatever callback is still held.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test-only camera whose JPEG arrives later, as on a device: takePicture keeps the callback until
 * {@link #deliver()}, and a camera released before that never delivers it.
 */
@Implements(Camera.class)
public class LateCamera extends ShadowCamera {
    /**
     * The field is static, so only the latest takePicture from any camera is held; an earlier one
     * is overwritten.
     */
    private static Camera.PictureCallback pending;
    private static Camera pendingCamera;
    @RealObject private Camera real;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // The shutter and raw callbacks are never called.
        pending = jpeg;
        pendingCamera = real;
    }

    @Implementation
    @Override
    protected void release() {
        pending = null;
        super.release();
    }

    /** Hands the held picture to its callback; false when there was none to hand on. */
    public static boolean deliver() {
        Camera.PictureCallback callback = pending;
        // The field is cleared before the call, so a second deliver returns false.
        pending = null;
        if (callback == null) {
            return false;
        }
        callback.onPictureTaken(new byte[0], pendingCamera);
        return true;
    }
}
