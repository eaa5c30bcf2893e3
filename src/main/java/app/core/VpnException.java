/*
 * Checked error type shared by the SDK, with a helper that turns any Throwable into one.
 */
package app.core;

/**
 * Error of the VPN SDK; the permission and transport errors of unified.vpn.sdk extend it.
 */
public class VpnException extends Exception {

    public VpnException(String message) {
        super(message);
    }

    public VpnException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The error itself when it is a VpnException, else a VpnException with it as cause.
     */
    public static VpnException cast(Throwable error) {
        if (error instanceof VpnException) {
            return (VpnException) error;
        }
        // Wrapping keeps the original error as the cause. A null error gives the message "Unknown
        // error" with a null cause. Any other error uses its toString as the message.
        return new VpnException(error == null ? "Unknown error" : error.toString(), error);
    }

    /**
     * Reason name for tracking: the error's class name.
     */
    public String getGprReason() {
        return getClass().getSimpleName();
    }
}
