/*
 * Bridges FingerprintManager's callbacks to a lock screen. startAuth checks the permission,
 * creates a fresh CancellationSignal and registers this object; the system then calls one of the
 * four overrides, each forwarding to FingerprintCallback. cancellationSignal is public so the
 * caller can stop listening, and it is replaced on every successful startAuth.
 */
package fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

/**
 * Listens for a fingerprint on behalf of a lock screen and passes the outcome to its
 * {@link FingerprintCallback}: a match or a non-matching finger as a result, and the system's
 * error and help texts as they come.
 */
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManager fingerprintManager;
    public final Context context;
    public final FingerprintCallback callback;
    /** Signal of the current listening, if any. */
    public CancellationSignal cancellationSignal;

    public FingerprintAuthenticator(FingerprintManager fingerprintManager, Context context, FingerprintCallback callback) {
        this.fingerprintManager = fingerprintManager;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Starts listening for a fingerprint with {@code cryptoObject}. Nothing happens without the
     * fingerprint permission.
     */
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Without the permission, no new signal is made, so cancellationSignal keeps its earlier
        // value or null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        // Uses the manager argument, not the fingerprintManager field. Flags are 0, and a null
        // handler leaves the callbacks on the default looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // String.valueOf turns a null text into "null" rather than passing null on.
        callback.onFingerprintError(String.valueOf(errString));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        callback.onFingerprintHelp(String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onFingerprintResult(true);
    }

    @Override
    public void onAuthenticationFailed() {
        // Called for a finger that does not match; the system keeps listening after it, unlike an
        // error.
        callback.onFingerprintResult(false);
    }

    /** Implemented by the lock screens that accept a fingerprint. */
    public interface FingerprintCallback {
        /** {@code success} is true for a matching finger, false for one that does not match. */
        void onFingerprintResult(boolean success);

        /** An error ended the listening; {@code message} is the system's text. */
        void onFingerprintError(String message);

        /** A hint while listening, such as "finger moved too fast". */
        void onFingerprintHelp(String message);
    }
}
