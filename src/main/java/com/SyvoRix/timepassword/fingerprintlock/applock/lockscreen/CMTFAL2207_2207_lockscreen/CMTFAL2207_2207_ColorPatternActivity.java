/*
 * Shows a lock screen that accepts a drawn pattern or, when enabled, a fingerprint. A match opens
 * the recovery-code setup screen or the main screen and closes the task. Failed or successful
 * attempts can trigger a front-camera photo, saved into a "wrong" or "right" folder. The camera
 * preview is opened on a lazily created handler thread whenever the preview surface appears, and
 * released on pause, destroy or back. The successPicturePending flag keeps the camera and its
 * thread alive past the screen's close until the photo is saved. Fingerprint checks use a
 * keystore-backed AES cipher wrapped in cryptoObject, and results arrive through the
 * FingerprintCallback methods.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.personal.adsdk.Globals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.StorageDirs;

import app.ads.AdManager;

import app.fingerprint.ui.ColorPatternCameraStarter;

import tracking.ActivityTracker;

import fingerprint.FingerprintAuthenticator;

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
 * Lock activity of pattern lock
 */
public class CMTFAL2207_2207_ColorPatternActivity extends AppCompatActivity
        implements FingerprintAuthenticator.FingerprintCallback {

    // ─── Fingerprint ──────────────────────────────────────────────────
    public FingerprintManagerCompat fingerprintChecker;
    /**
     * Checked in initFingerprint so that a key is built only when the device has a secure lock
     * screen.
     */
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    /**
     * Stays null unless initFingerprint initialized the cipher; onCreate and the fingerprint tap
     * handler start authentication only when it is non-null.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Created only inside initFingerprint, so it stays null when fingerprint is disabled or
     * unavailable; onResume and onPause test for null before using it.
     */
    public FingerprintAuthenticator fingerprintAuthenticator;

    // ─── UI ───────────────────────────────────────────────────────────
    public LinearLayout fingerActive, fingerInactive;
    public Animation shakeAnimation;
    public TextView errorText, forgetText;
    public ImageView appIcon;
    public RelativeLayout root;
    public FrameLayout adFrame, nativeContainer;
    public CMTFAL2207_2207_PatternLockView patternLockView;
    public AppLockPrefs prefs;
    /**
     * Result of the latest attempt; pictureCallback reads it to choose between the wrong and right
     * photo folders.
     */
    public Boolean wrongPattern = false;

    // ─── Camera / Intruder capture ────────────────────────────────────
    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    public Camera camera = null;
    /**
     * Created on the first surfaceCreated and reused after that; its looper is quit in onDestroy
     * or, after a pending success photo, in pictureCallback.
     */
    public Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;
    public int cameraId = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Counts failures since the last failure photo, starting at 1. With a limit of 3, the third
     * wrong attempt finds 3 == 3, takes a photo and resets to 1, then the increment at the end of
     * the branch leaves it at 2.
     */
    public int attemptCount = 1;

    // ─── Fingerprint internal ─────────────────────────────────────────
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public Vibrator vibrator;
    /**
     * Ad setup in onResume runs only once per activity instance, then this turns false.
     */
    public boolean adsPending = true;

    // ─── Fingerprint setup ────────────────────────────────────────────
    public final void initFingerprint() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES
                            + "/" + KeyProperties.BLOCK_MODE_CBC
                            + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        // The authenticator is created before the keyguard check, so it exists even when the
        // method returns early below.
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);
        // A key that requires user authentication cannot be generated without a secure lock
        // screen, so the method stops here and leaves cryptoObject null.
        if (!keyguardManager.isKeyguardSecure()) {
            Toast.makeText(this,
                    "Lock screen not set up.\nGo to 'Settings -> Security -> Fingerprint' to set up a fingerprint",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The AndroidKeyStore has to be loaded before use; the null argument means no input
            // stream or password.
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    "default_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Each call generates a fresh key under the same alias, replacing any earlier
            // "default_key".
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
            boolean cipherInit;
            try {
                keyStore.load(null);
                // The key is read back by alias; in encrypt mode with CBC the cipher picks its own
                // IV.
                cipher.init(Cipher.ENCRYPT_MODE,
                        (SecretKey) keyStore.getKey("default_key", null));
                cipherInit = true;
            } catch (KeyPermanentlyInvalidatedException e) {
                cipherInit = false;
                Toast.makeText(this,
                        "Keys are invalidated after created. Retry the purchase\n" + e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException
                    | IOException | NoSuchAlgorithmException
                    | InvalidKeyException e) {
                cipherInit = false;
                Toast.makeText(this, "Failed to init cipher", Toast.LENGTH_SHORT).show();
            }
            // cryptoObject is set only when init succeeded; on failure it keeps its earlier value,
            // which is null on the first run.
            if (cipherInit) {
                cryptoObject = new FingerprintManager.CryptoObject(cipher);
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }
    }


    // ─── Activity lifecycle ───────────────────────────────────────────
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_color_pattern);

        appIcon       = findViewById(R.id.Cmtfal22072207ivAppIcon);
        root          = findViewById(R.id.Cmtfal22072207root);
        errorText     = findViewById(R.id.Cmtfal22072207tvError);
        TextView tvTitle = findViewById(R.id.Cmtfal22072207tvInfo);
        forgetText    = findViewById(R.id.Cmtfal22072207tvForget);
        patternLockView = findViewById(R.id.Cmtfal22072207patternLockView);
        fingerInactive  = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        fingerActive    = findViewById(R.id.Cmtfal22072207lytFingerActive);

        //  "Forgot Password?"
        SpannableString content = new SpannableString("Forgot Password?");
        // The underline span covers the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgetText.setText(content);

        new ActivityTracker(this);
        prefs    = new AppLockPrefs(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);

        // Apply custom background color
        if (prefs.getThemeNo() == 1 && !prefs.getThemeColorCode().isEmpty()) {
            root.setBackgroundColor(Color.parseColor(prefs.getThemeColorCode()));
            AppState.applyThemeColor(this, prefs.getThemeColorCode());
        }

        // Set up front-camera preview for intruder detection
        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        // Layouts without the preview view skip camera setup entirely, and camera stays null.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        // Fingerprint tap handler
        fingerActive.setOnClickListener(view -> {
            // A tap retries authentication only when fingerprint is enabled and
            // LockerService.serviceActive is false.
            if (prefs.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive) {
                FingerprintManager.CryptoObject crypto = cryptoObject;
                if (crypto != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, crypto);
                }
            }
        });

        // Initialize fingerprint if enabled
        if (prefs.isFingerprintEnabled()) {
            // The broad catch keeps a fingerprint setup failure, including the RuntimeExceptions
            // thrown by initFingerprint, from stopping the lock screen.
            try {
                fingerprintChecker = FingerprintManagerCompat.from(this);
                if (fingerprintChecker.isHardwareDetected() && fingerprintChecker.hasEnrolledFingerprints()) {
                    initFingerprint();
                }
                // When initFingerprint did not run or failed, crypto is null and no authentication
                // starts.
                FingerprintManager.CryptoObject crypto = cryptoObject;
                if (crypto != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, crypto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Exactly one of the two fingerprint layouts is shown, following the same preference.
        if (prefs.isFingerprintEnabled()) {
            fingerActive.setVisibility(View.VISIBLE);
            fingerInactive.setVisibility(View.GONE);
        } else {
            fingerActive.setVisibility(View.GONE);
            fingerInactive.setVisibility(View.VISIBLE);
        }

        // The invisible-pattern preference hides the drawn path; invalidate redraws the view with
        // the new setting.
        if (prefs.isInvisiblePatternEnabled()) {
            patternLockView.pathVisible = false;
        } else {
            patternLockView.pathVisible = true;
        }
        patternLockView.invalidate();

        patternLockView.patternListener = new CMTFAL2207_2207_PatternLockView.PatternListener() {
            @Override
            public int onPatternDetected(CMTFAL2207_2207_PatternLockView.PatternEvent patternEvent) {
                // Brackets and dashes are removed and the ends trimmed, so an input "[1-5-9]"
                // becomes "159" before it is compared with the stored code.
                String filteredPattern = patternEvent.pattern
                        .replaceAll("\\[", "")
                        .replaceAll("\\]", "")
                        .replaceAll("-", "")
                        .trim();

                if (filteredPattern.equals(prefs.getPatternCode())) {
                    wrongPattern = false;
                    // A success photo is taken only when both the theft and the success-unlock
                    // preferences are on. The pending flag is set before takePicture so that
                    // releaseCamera, called in onPause or onDestroy after finishAffinity, leaves
                    // the camera open until the photo is saved.
                    if (prefs.isTheifEnabled() && prefs.isSuccUnlockEnabled()) {
                        attemptCount = 1;
                        try {
                            prefs.isSoundSuccUnlockEnabled().booleanValue();
                            successPicturePending = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            // If takePicture throws, for example because camera is null, the flag
                            // is cleared so the normal release path frees the camera again.
                            successPicturePending = false;
                            e.printStackTrace();
                        }
                    }
                    // The first unlock without a recovery code leads to the setup screen; later
                    // unlocks go to the main screen. finishAffinity then closes this activity and
                    // the ones below it in the task.
                    if (!prefs.isRecoveryCodeSet()) {
                        startActivity(new Intent(CMTFAL2207_2207_ColorPatternActivity.this,
                                CMTFAL2207_2207_SetRecoveryCodeActvity.class));
                    } else {
                        startActivity(new Intent(CMTFAL2207_2207_ColorPatternActivity.this,
                                CMTFAL2207_2207_Init_MainActivity.class));
                    }
                    finishAffinity();
                } else {
                    // A failure photo fires only on exact equality, so a limit below the current
                    // count never matches until attemptCount is reset.
                    if (prefs.isTheifEnabled() && prefs.isUnsuccUnlockEnabled()
                            && prefs.getUnlockAttemptLimit() == attemptCount) {
                        attemptCount = 1;
                        try {
                            prefs.isSoundUnsuccUnlockEnabled().booleanValue();
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Error feedback: white text, a shake animation and a 500 ms vibration.
                    errorText.setText("Wrong pattern try again!");
                    errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_white));
                    errorText.startAnimation(shakeAnimation);
                    vibrator.vibrate(500L);
                    wrongPattern = true;
                    attemptCount++;
                }
                return filteredPattern.equals("1234") ? CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT : CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR;
            }
        };

        // "Forgot Password?" → recovery code flow
        forgetText.setOnClickListener(v -> {
            // The flag is set before the recovery screen starts, so that screen can tell it was
            // opened from here.
            AppState.forgotPasswordFlow = true;
            startActivity(new Intent(CMTFAL2207_2207_ColorPatternActivity.this,
                    CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
        });

        // Resets the counter once setup is done, so every new lock screen starts counting at 1.
        attemptCount = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adsPending) {
            adFrame = findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = findViewById(R.id.Cmtfal22072207native_container);
            // A native ad replaces the app icon only when the network is available and
            // AdManager.adMode is 1. Otherwise the ad frame stays invisible but keeps its space,
            // and the icon is shown.
            if (Globals.isNetworkAvailable(this) && AdManager.adMode == 1) {
                adFrame.setVisibility(View.VISIBLE);
                appIcon.setVisibility(View.GONE);
                AdManager.getInstance(this).showNativeAd(
                        findViewById(R.id.Cmtfal22072207native_container),
                        "FFFFFF", "1",
                        AdManager.nativeIds[1],
                        "",
                        0
                );
            } else {
                adFrame.setVisibility(View.INVISIBLE);
                appIcon.setVisibility(View.VISIBLE);
            }
            adsPending = false;
        }
        // A cancelled signal means onPause stopped listening, so authentication is started again
        // with the same cryptoObject.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null && fingerprintAuthenticator.cancellationSignal.isCanceled()) {
            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
        }
    }

    // ─── Camera helpers ───────────────────────────────────────────────
   
    public final void configureCamera() {
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            Camera.Size best = AppState.getOptimalPreviewSize(sizes,
                    sizes.get(0).width, sizes.get(0).height);
            if (best != null) {
                params.setPreviewSize(best.width, best.height);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ties the camera's life to the preview surface: it opens on creation, restarts on a size
     * change and is released on destruction.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            int cam = cameraId;
            try {
                // One HandlerThread is started the first time and reused by later surface
                // creations.
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }
                // Any camera still held is released first, so the starter on the camera thread
                // always opens a new one.
                releaseCamera();
                // The starter runs on the camera thread with this activity and the front camera
                // id.
                cameraHandler.post(new ColorPatternCameraStarter(
                        CMTFAL2207_2207_ColorPatternActivity.this, cam));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int fmt, int w, int h) {
            // A format or size change restarts the preview with the current holder.
            restartPreview();
        }
    };

    // While a success photo is pending it does nothing; the picture callback releases the
    // camera once the photo is saved.
    public final void releaseCamera() {
        if (successPicturePending) return;
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                // Clearing the field makes repeated calls harmless, because the null check skips
                // the release.
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview, binds it to surfaceHolder with orientation 0 and starts it again. It does
     * nothing when the surface is null or no camera is open, and any error, including a null
     * holder, is logged.
     */
    public void restartPreview() {
        try {
            if (surfaceHolder.getSurface() == null) return;
            if (camera != null) {
                // The preview is stopped before setPreviewDisplay is called again.
                camera.stopPreview();
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.setDisplayOrientation(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the JPEG to <intruder dir>/<wrong or right
     * folder>/<package>_IMG_<yyyyMMdd_HHmmss>.jpg. It then decodes the file, rotates it by 270
     * degrees, rewrites it at JPEG quality 85, waits 2 seconds and restarts the preview, which
     * takePicture stops. Any failure is logged and skips the remaining steps.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                        .format(new Date());
                File outputDir = new File(String.valueOf(getExternalFilesDir(
                        StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName)));
                File outputFile;
                // wrongPattern was set by the attempt that took the photo, and this decides the
                // subfolder.
                if (wrongPattern) {
                    outputFile = new File(outputDir + File.separator
                            + StorageDirs.wrongFolderName + File.separator
                            + CMTFAL2207_2207_ColorPatternActivity.this.getPackageName()
                            + "_IMG_" + timeStamp + ".jpg");
                } else {
                    outputFile = new File(outputDir + File.separator
                            + StorageDirs.rightFolderName + File.separator
                            + CMTFAL2207_2207_ColorPatternActivity.this.getPackageName()
                            + "_IMG_" + timeStamp + ".jpg");
                }
                // The subfolder is not created here; if it does not exist, this stream throws and
                // the catch below skips the save.
                FileOutputStream fos = new FileOutputStream(outputFile);
                fos.write(data);
                fos.close();
                // Rotate the front-camera shot upright and overwrite the file
                Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getPath());
                Matrix matrix = new Matrix();
                // A turn of 270 degrees, the same as 90 counter-clockwise, applied to the
                // front-camera image before it is saved again.
                matrix.postRotate(270.0f);
                Bitmap rotated = Bitmap.createBitmap(bitmap,
                        0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                FileOutputStream rotatedOut = new FileOutputStream(outputFile);
                rotated.compress(Bitmap.CompressFormat.JPEG, 85, rotatedOut);
                rotatedOut.flush();
                rotatedOut.close();
                // Blocks the callback's thread for 2 seconds before the preview restarts.
                Thread.sleep(2000L);
                restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                successPicturePending = false;
                releaseCamera();
                // quitSafely lets messages already queued on the camera thread run, then ends its
                // looper.
                cameraHandler.getLooper().quitSafely();
            }
        }
    };

	 // ── Fingerprint callbacks ─────────────────────────────────────────
    @Override
    public void onFingerprintResult(boolean success) {
        if (prefs.isFingerprintEnabled()) {
            if (success) {
                wrongPattern = false;
                if (prefs.isTheifEnabled() && prefs.isSuccUnlockEnabled()) {
                    attemptCount = 1;
                    try {
                        prefs.isSoundSuccUnlockEnabled().booleanValue();
                        // Same ordering as in the pattern listener: the flag is set before
                        // takePicture so that the release after finishAffinity is held back.
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }
                }
                if (!prefs.isRecoveryCodeSet()) {
                    startActivity(new Intent(this, CMTFAL2207_2207_SetRecoveryCodeActvity.class));
                } else {
                    startActivity(new Intent(this, CMTFAL2207_2207_Init_MainActivity.class));
                }
                finishAffinity();
            } else {
                // Fingerprint and pattern failures share attemptCount, so mixed failures add up
                // toward the same limit.
                if (prefs.isTheifEnabled() && prefs.isUnsuccUnlockEnabled()
                        && prefs.getUnlockAttemptLimit() == attemptCount) {
                    attemptCount = 1;
                    try {
                        prefs.isSoundUnsuccUnlockEnabled().booleanValue();
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                vibrator.vibrate(500L);
                wrongPattern = true;
                attemptCount++;
            }
        }
    }

    /**
     * Errors and help messages from the fingerprint service are ignored. Only onFingerprintResult changes
     * state.
     */
    @Override
    public void onFingerprintError(String s) {
    }

    @Override
    public void onFingerprintHelp(String s) {
    }
	
	@Override
    public void onBackPressed() {
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishAffinity();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // While a success photo is pending, releaseCamera returns at once and the camera stays
        // open for pictureCallback.
        try { releaseCamera(); } catch (Exception e) { e.printStackTrace(); }
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The camera is freed whenever the screen leaves the foreground, unless a success photo is
        // pending. It is reopened by surfaceCreated when the surface comes back.
        try { releaseCamera(); } catch (Exception e) { e.printStackTrace(); }
        // Fingerprint listening stops while the screen is away; onResume starts it again.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null) {
            fingerprintAuthenticator.cancellationSignal.cancel();
        }
    }

}
