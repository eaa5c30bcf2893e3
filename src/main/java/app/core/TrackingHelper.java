/*
 * Adds error details to tracking parameter bundles. With a null error the bundle is returned
 * untouched, so callers can pass the result on either way.
 */
package app.core;

import android.os.Bundle;

/**
 * Adds errors to tracking event parameters.
 */
public class TrackingHelper {

    /**
     * Puts the error's class name and message into extras when there is an error; gives back
     * extras.
     */
    public static Object handleTrackingException(Exception e, Bundle extras) {
        if (e != null) {
            extras.putString("error", e.getClass().getSimpleName());
            extras.putString("error_message", e.getMessage());
        }
        return extras;
    }
}
