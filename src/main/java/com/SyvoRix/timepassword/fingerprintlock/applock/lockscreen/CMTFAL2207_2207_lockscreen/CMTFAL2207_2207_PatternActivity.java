/*
 * A lock screen that accepts a drawn pattern and, if enabled, a fingerprint, and on success opens
 * the main screen or the recovery-code setup screen and then closes itself. A wrong entry shakes
 * the error text, vibrates and counts attempts. With the intruder options on, it takes a camera
 * picture into a "wrong" or "right" folder. The camera is opened on a background handler thread
 * when the hidden preview surface appears, and released on pause, destroy, back and surface
 * teardown. The shared successPicturePending flag holds that release back until a success photo
 * has been written, and the picture callback then frees the camera and ends the thread.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.personal.adsdk.Globals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.lock.AppState;
import app.lock.AppLockPrefs;
import app.lock.StorageDirs;

import util.KeyboardUtil;

import tracking.ActivityTracker;

import fingerprint.FingerprintAuthenticator;

import listener.PatternListener;

import app.ads.AdManager;

import intruder.PatternCameraStarter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * The pattern listener and the fingerprint callback share the same success and failure rules:
 * wrongAttempt picks the photo folder, and failedAttempts is compared with the stored attempt
 * limit.
 */
public class CMTFAL2207_2207_PatternActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {
    /**
     * Doubles as index 0 into the preview size list, as display orientation 0 and as the last
     * argument of the native ad call.
     */
    public static final int NONE = 0;
    public KeyguardManager keyguardManager;

    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public AppLockPrefs prefs;
    public Animation shakeAnimation;
    public TextView errorText, forgetText;
    public CMTFAL2207_2207_PatternLockView patternLockView;
    public Vibrator vibrator;
    /**
     * Read by the picture callback when the photo is saved, to choose the wrong or right folder,
     * so it is set before or alongside each takePicture call.
     */
    public Boolean wrongAttempt;
    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintAuthenticator fingerprintHandler;
    public FingerprintManagerCompat fingerprintChecker;
    public LinearLayout fingerActiveLayout, fingerInactiveLayout;
    public Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;
    public Camera camera;
    /**
     * cameraId is handed to the camera starter when the surface is created; failedAttempts counts
     * from 1, so it equals the number of the wrong attempt now being judged.
     */
    public int cameraId, failedAttempts;
    public FrameLayout adContainer;
    public FrameLayout nativeAdContainer;
    public ImageView appIcon;

    /**
     * Limits ad container lookup and ad loading to the first onResume; later resumes only restart
     * fingerprint listening.
     */
    public boolean firstResume = true;

    /**
     * Shared failure feedback for a wrong pattern: shake the error text, vibrate for 500 ms and
     * wipe the drawn pattern so the user can redraw.
     */
    public final void showErrorFeedback() {
        errorText.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        patternLockView.clearPattern();
    }

    public CMTFAL2207_2207_PatternActivity() {
        this.wrongAttempt = false;
        this.camera = null;
        this.cameraId = 1;
        // Starting at 1 rather than 0 lets the limit check compare directly: with a limit of 3,
        // the third consecutive wrong entry sees failedAttempts == 3.
        this.failedAttempts = 1;
        this.keyStore = null;
        this.keyGenerator = null;
    }

    /**
     * Builds the CryptoObject that fingerprint authentication needs: an AES/CBC/PKCS7 key named
     * "default_key" in the Android keystore that requires user authentication, and a cipher set up
     * with it for encryption. If anything fails, cryptoObject stays null and a toast explains why,
     * so callers check cryptoObject before starting authentication.
     */
    public final void setupFingerprintCrypto() {
        Toast toast;

        try {
            // Failures here and in the key generator lookup are only printed, so a missing
            // provider surfaces later as an exception that the caller in onCreate catches.
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            e.printStackTrace();
        }

        Cipher defaultCipher;
        String cipherNotInitializedMessage = "Failed to init cipher";
        try {
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        // The authenticator is created before the keyguard check, so fingerprintHandler exists
        // even when the method returns early without a CryptoObject.
        fingerprintHandler = new FingerprintAuthenticator(fingerprintManager, this, this);

        // The keystore key requires user authentication, which needs a secure lock screen; without
        // one, the method stops after the toast and cryptoObject stays null.
        if (!keyguardManager.isKeyguardSecure()) {
            String notSupportedMessage = "Lock screen not set up.\nGo to "
                    + "'Settings -> Security -> Fingerprint' to set up a fingerprint";
            toast = Toast.makeText(this, notSupportedMessage,
                    Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        try {
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder =
                    new KeyGenParameterSpec.Builder("default_key",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException |
                CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }

        // Any keystore or key failure other than invalidation leaves cipherInitialized false with
        // the default message, so the user still sees a toast.
        boolean cipherInitialized = false;
        try {
            keyStore.load(null);
            SecretKey key =(SecretKey) keyStore.getKey("default_key", null);
            defaultCipher.init(Cipher.ENCRYPT_MODE, key);
            cipherInitialized = true;
        } catch (KeyPermanentlyInvalidatedException e) {
            cipherNotInitializedMessage = "Keys are invalidated after created. Retry the purchase\n"
                    + e.getMessage();
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
        }

        if (cipherInitialized) {
            cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
        } else {
            toast = Toast.makeText(this, cipherNotInitializedMessage,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Wires the views, preferences and listeners. Fingerprint crypto is set up only when the
     * fingerprint preference is on and the hardware has enrolled prints, and it must be in place
     * before startAuth is called.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_pattern);

        AppState.applyThemeColor(this, "");

        this.appIcon = findViewById(R.id.Cmtfal22072207ivAppIcon);
        this.errorText = findViewById(R.id.Cmtfal22072207tvError);
        TextView infoText = findViewById(R.id.Cmtfal22072207tvInfo);
        this.forgetText = findViewById(R.id.Cmtfal22072207tvForget);
        this.patternLockView = findViewById(R.id.Cmtfal22072207patternLockView);
        this.fingerInactiveLayout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        this.fingerActiveLayout = findViewById(R.id.Cmtfal22072207lytFingerActive);

        SpannableString spannableString = new SpannableString("Forgot Password?");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        this.forgetText.setText(spannableString);

        new ActivityTracker(this);

        this.prefs = new AppLockPrefs(this);
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        this.previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);

        // The camera is only driven through the surface callback, so with no preview surface in
        // the layout no camera is ever opened.
        if (this.previewSurface != null) {
            this.surfaceHolder = this.previewSurface.getHolder();
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }

        // Tapping the fingerprint area starts listening again. It requires the preference, a ready
        // CryptoObject and the locker service's serviceActive flag being false.
        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (prefs.isFingerprintEnabled() &&
                            !CMTFAL2207_2207_LockerService.serviceActive &&
                            cryptoObject != null) {
                        fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (prefs.isFingerprintEnabled()) {
            try {
                fingerprintChecker = FingerprintManagerCompat.from(this);
                if (fingerprintChecker.isHardwareDetected() && fingerprintChecker.hasEnrolledFingerprints()) {
                    setupFingerprintCrypto();
                }

                if (cryptoObject != null) {
                    fingerprintHandler.startAuth(
                            fingerprintManager, cryptoObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Which fingerprint panel shows depends only on the preference, not on whether the
        // hardware or crypto setup succeeded.
        if (prefs.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }

        if (prefs.isInvisiblePatternEnabled()) {
            this.patternLockView.inStealthMode = true;
        } else {
            this.patternLockView.inStealthMode = false;
        }

        this.patternLockView.patternListeners.add(new PatternListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onCleared() {
            }

            @Override
            public void onComplete(List<CMTFAL2207_2207_PatternLockView.PatternCell> pattern) {
                // The drawn cells are turned into the same string form as the stored pattern code
                // and compared as strings.
                if (KeyboardUtil.patternToString(
                        patternLockView,
                        pattern).equals(prefs.getPatternCode())) {
                    // Cleared before the photo is requested so the picture callback files a
                    // success shot under the right folder.
                    wrongAttempt = false;

                    if (prefs.isTheifEnabled() &&
                            prefs.isSuccUnlockEnabled()) {
                        try {
                            prefs.isSoundSuccUnlockEnabled().booleanValue();
                            // Set before takePicture so that the releaseCamera calls triggered by
                            // finishAffinity below leave the camera open until the photo is saved;
                            // it is cleared again if the request throws, so normal release still
                            // happens.
                            successPicturePending = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            successPicturePending = false;
                            e.printStackTrace();
                        }

                        failedAttempts = 1;
                    }

                    startActivity(prefs.isRecoveryCodeSet() ?
                            new Intent(CMTFAL2207_2207_PatternActivity.this,
                                    CMTFAL2207_2207_Init_MainActivity.class) :
                            new Intent(CMTFAL2207_2207_PatternActivity.this,
                                    CMTFAL2207_2207_SetRecoveryCodeActvity.class));

                    patternLockView.clearPattern();

                    // Closes this activity and those below it in the task; the next screen was
                    // started just before.
                    finishAffinity();
                } else {
                    if (prefs.isTheifEnabled() &&
                            prefs.isUnsuccUnlockEnabled()) {
                        // Worked example with a limit of 3 and failedAttempts starting at 1: first
                        // and second wrong entries raise it to 2 and 3, the third matches the
                        // limit, takes the photo and resets it to 1.
                        if (prefs.getUnlockAttemptLimit() == failedAttempts) {
                            try {
                                prefs.isSoundUnsuccUnlockEnabled().booleanValue();
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            errorText.setText("Wrong pattern try again!");
                            errorText.setTextColor(getResources().getColor(
                                    R.color.cmtfal2207_2207_pattern_wrong_text));
                            showErrorFeedback();
                            wrongAttempt = true;
                            failedAttempts = 1;
                        } else {
                            errorText.setText("Wrong pattern try again!");
                            errorText.setTextColor(getResources().getColor(
                                    R.color.cmtfal2207_2207_pattern_wrong_text));

                            showErrorFeedback();
                            wrongAttempt = true;
                            failedAttempts++;
                        }
                    } else {
                        errorText.setText("Wrong pattern try again!");
                        errorText.setTextColor(getResources().getColor(
                                R.color.cmtfal2207_2207_pattern_wrong_text));

                        showErrorFeedback();
                        wrongAttempt = true;
                    }
                }
            }

            @Override
            public void onProgress(List<CMTFAL2207_2207_PatternLockView.PatternCell> pattern) {
            }
        });

        this.forgetText.setOnClickListener(v -> {
            // Both AppState flags are set before the recovery screen opens, so that screen can
            // tell it came from the lock's forgot-password link.
            AppState.openedFromLock = AppState.forgotPasswordFlow = true;

            startActivity(new Intent(CMTFAL2207_2207_PatternActivity.this,
                    CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
        });

        // Resets the counter on every creation so each new lock screen starts a fresh attempt
        // count.
        this.failedAttempts = 1;
    }

    public void onResume() {
        super.onResume();

        if (firstResume) {
            adContainer = findViewById(R.id.Cmtfal22072207fl_ad);
            nativeAdContainer = findViewById(R.id.Cmtfal22072207native_container);

            // The native ad replaces the app icon only when the network is reachable and ads are
            // enabled; otherwise the ad area stays invisible, still taking its space, and the icon
            // shows.
            if (Globals.isNetworkAvailable(CMTFAL2207_2207_PatternActivity.this) && AdManager.adsEnabled == 1) {
                adContainer.setVisibility(View.VISIBLE);
                appIcon.setVisibility(View.GONE);
                AdManager.getInstance(CMTFAL2207_2207_PatternActivity.this).showNativeAd(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1", AdManager.nativeAdIds[1], "", NONE);
            } else {
                adContainer.setVisibility(View.INVISIBLE);
                appIcon.setVisibility(View.VISIBLE);
            }

            firstResume = false;
        }
        // onPause cancels the fingerprint signal, so returning to the screen restarts
        // authentication with the same CryptoObject; the null checks cover the case where
        // fingerprint setup never ran.
        if (fingerprintHandler != null && fingerprintHandler.cancellationSignal != null && fingerprintHandler.cancellationSignal.isCanceled()) {
            fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
        }
    }

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // Reads the activity's cameraId into a local before posting, so the starter gets the value
        // current at surface creation.
        public void surfaceCreated(SurfaceHolder holder) {
            int cameraId = CMTFAL2207_2207_PatternActivity.this.cameraId;

            try {
                // The handler thread is made once and reused on later surface creations; onDestroy
                // or the success-photo callback quits its looper.
                if (cameraHandler == null) {
                    HandlerThread handlerThread =
                            new HandlerThread("CameraHandlerThread");

                    handlerThread.start();
                    cameraHandler = new Handler(handlerThread.getLooper());
                }

                // Any camera still open from an earlier surface is freed before a new one is
                // opened.
                releaseCamera();
                // the camera is opened on the background handler thread
                cameraHandler.post(new PatternCameraStarter(CMTFAL2207_2207_PatternActivity.this, cameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Every size or format change restarts the preview so it is bound to the current
            // surface.
            startCameraPreview();
        }
    };

    /**
     * Asks AppState for the preview size best matching the first supported size and applies it
     * only when one is found; any failure, including a camera that is not open yet, is printed and
     * ignored.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = AppState.getOptimalPreviewSize(previewSizes, previewSizes.get(NONE).width, previewSizes.get(NONE).height);

            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets camera to null after release, so repeated calls from pause, destroy, back and surface
     * teardown are harmless. While a success photo is pending it does nothing; the picture
     * callback releases the camera once the photo is saved.
     */
    public final void releaseCamera() {
        if (successPicturePending) return;
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCameraPreview() {
        try {
            // With no surface yet there is nothing to draw into, so the call waits for a later
            // surfaceChanged.
            if (surfaceHolder.getSurface() == null) {
                return;
            }

            if (camera != null) {
                // The preview is stopped before the display is rebound, then restarted unrotated
                // (orientation 0).
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(NONE);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Saves the JPEG to app-specific external storage under the app folder, the intruder
        // folder and then the wrong or right subfolder, named after the package plus "_IMG_" and a
        // year-month-day_hour-minute-second stamp.
        public void onPictureTaken(byte[] bytes, Camera cam) {
            try {
                FileOutputStream fileOutputStream;
                String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
                File fileFolder = new File(String.valueOf(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName)));
                File file;

                if (wrongAttempt) {
                    file = new File(fileFolder +
                            File.separator + StorageDirs.wrongFolderName +
                            File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
                } else {
                    file = new File(fileFolder + File.separator +
                            StorageDirs.rightFolderName + File.separator +
                            getPackageName() + "_IMG_" + timeStamp + ".jpg");
                }

                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bytes);
                fileOutputStream.close();

                // The raw bytes are written first, then decoded, rotated by 270 degrees and
                // written again over the same file at JPEG quality 85.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270);

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                fileOutputStream = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                Thread.sleep(2000);
                // Taking a picture stops the camera preview, so it is restarted after a 2-second
                // wait.
                startCameraPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                // The flag must be cleared first, or releaseCamera would return at once; the
                // thread is then ended here because onDestroy skipped it while the photo was
                // pending.
                successPicturePending = false;
                releaseCamera();
                cameraHandler.getLooper().quitSafely();
            }
        }
    };

    @Override
    public void onFingerprintHelp(String helpString) {
    }

    @Override
    public void onFingerprintResult(boolean authenticated) {
        if (prefs.isFingerprintEnabled()) {
            if (authenticated) {
                this.wrongAttempt = false;
                if (prefs.isTheifEnabled() &&
                        prefs.isSuccUnlockEnabled()) {
                    try {
                        prefs.isSoundSuccUnlockEnabled().booleanValue();
                        // Same ordering as the pattern path: the flag goes up before takePicture
                        // so the release during finishAffinity waits for the saved photo.
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }
                    failedAttempts = 1;
                }

                startActivity(this.prefs.isRecoveryCodeSet() ?
                        new Intent(CMTFAL2207_2207_PatternActivity.this, CMTFAL2207_2207_Init_MainActivity.class)
                        : new Intent(CMTFAL2207_2207_PatternActivity.this, CMTFAL2207_2207_SetRecoveryCodeActvity.class));
                finishAffinity();
            } else {
                if (prefs.isTheifEnabled() &&
                        prefs.isUnsuccUnlockEnabled()) {
                    // Pattern and fingerprint failures share failedAttempts, so mixed wrong
                    // attempts together reach the limit.
                    if (prefs.getUnlockAttemptLimit() == failedAttempts) {
                        try {
                            prefs.isSoundUnsuccUnlockEnabled().booleanValue();
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(this,
                                "Fingerprint scan failed",
                                Toast.LENGTH_SHORT).show();
                        vibrator.vibrate(500);
                        wrongAttempt = true;
                        failedAttempts = 1;
                    } else {
                        Toast.makeText(this,
                                "Fingerprint scan failed",
                                Toast.LENGTH_SHORT).show();
                        vibrator.vibrate(500);
                        wrongAttempt = true;
                        failedAttempts++;
                    }
                } else {
                    Toast.makeText(this,
                            "Fingerprint scan failed",
                            Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(500);
                    wrongAttempt = true;
                }
            }
        }
    }

    @Override
    public void onFingerprintError(String errString) {
    }

    /**
     * Does not call the superclass, so back closes the whole task stack of this affinity instead
     * of returning to a previous screen.
     */
    public void onBackPressed() {
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishAffinity();
    }

    /**
     * Frees the camera unless a success photo is pending; in that case the picture callback
     * handles both the camera and the thread.
     */
    public void onDestroy() {
        super.onDestroy();

        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }

    /**
     * Frees the camera whenever the screen leaves the foreground, subject to the pending-photo
     * rule in releaseCamera.
     */
    public void onPause() {
        super.onPause();

        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fingerprint listening stops while the screen is away; onResume starts it again.
        if (fingerprintHandler != null && fingerprintHandler.cancellationSignal != null) {
            fingerprintHandler.cancellationSignal.cancel();
        }
    }
}
