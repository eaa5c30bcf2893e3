/*
 * Shows a pattern or fingerprint lock screen over the app whose package name arrives in the
 * GET_PACKAGEID intent extra, and on a correct entry sets LockState.unlocked and closes. A
 * finished pattern goes from the view's listener to checkPattern, and a fingerprint result arrives
 * in onFingerprintResult; both update the shared wrongAttempt flag and attemptCount counter and
 * may call camera.takePicture. The surface callback posts a PatternCameraTask to a background
 * HandlerThread, and pictureCallback saves each photo into the right or wrong intruder folder
 * chosen by wrongAttempt. successPicturePending stops releaseCamera and onDestroy from tearing
 * down the camera and its thread until a success photo is written.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.personal.adsdk.AppOpenManager;
import com.personal.adsdk.Globals;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.LockState;
import app.lock.StorageDirs;

import app.ads.AdManager;

import fingerprint.FingerprintAuthenticator;
import app.fingerprint.ui.PatternCameraTask;
import app.fingerprint.ui.PatternDismissListener;
import app.fingerprint.ui.PatternRecoveryListener;

import ui.binding.AppPatternLockBinding;

import util.ViewInflater;
import com.bumptech.glide.Glide;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import util.KeyboardUtil;
import tracking.ActivityTracker;
import listener.PatternListener;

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

public class CMTFAL2207_2207_AppPatternLockActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {
    public static final int DEFAULT_ID = 0;
    /**
     * Whether the latest try failed. pictureCallback reads it to pick the folder, so it must be
     * set before takePicture is called. It is null until onCreate sets it to FALSE.
     */
    public Boolean wrongAttempt;
    /**
     * Package name of the locked app. It is used as the photo file name prefix, for the choice of
     * pattern, and to decide between finish and finishAffinity.
     */
    public String lockedPackage;

    public FingerprintManager fingerprintManager;
    public KeyguardManager keyguardManager;

    public AppLockPrefs prefs;
    public FingerprintManagerCompat fingerprintAvailability;
    /**
     * Non-null only after setupFingerprint has initialized its cipher. onResume and the
     * fingerprint click both check it before calling startAuth.
     */
    public FingerprintManager.CryptoObject cryptoObject;

    public KeyStore keyStore;
    public KeyGenerator keyGenerator;

    public Vibrator vibrator;
    public FingerprintAuthenticator fingerprintHelper;

    public Animation shakeAnimation;

    public CMTFAL2207_2207_PatternLockView patternLock;

    public AppPatternLockBinding viewHolder;

    public Camera camera = null;
    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;
    /**
     * Passed unchanged to each PatternCameraTask that surfaceCreated posts.
     */
    public int cameraId = 1;
    /**
     * Created once in surfaceCreated and reused. Its looper is quit in onDestroy, or in
     * pictureCallback when a success photo held it open.
     */
    public Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;

    /**
     * Counts failed tries up to prefs.getUnlockAttemptLimit(); it starts at 1. With a limit of 3,
     * the first failure moves it to 2 and the second to 3. The third failure matches the limit,
     * takes the photo and resets it to 1.
     */
    public int attemptCount = 1;

    /**
     * Shakes the error text, vibrates for 500 ms and clears the drawn pattern so the user can draw
     * again at once.
     */
    public final void playWrongPatternFeedback() {
        viewHolder.tvError.startAnimation(shakeAnimation);
        vibrator.vibrate(500L);
        patternLock.clearPattern();
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher from a keystore key that needs user authentication.
     * cryptoObject is set only when the cipher initializes, so any failure leaves fingerprint auth
     * unable to start.
     */
    public final void setupFingerprint() {
        Cipher cipher = null;

        try {
            // Errors from the keystore and key generator lookups are only printed, and the method
            // goes on.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException exception) {
            // A missing cipher transform is rethrown unchecked. The caller in onCreate wraps this
            // call in a catch-all, so the screen still opens, with pattern entry only.
            throw new RuntimeException("Failed to get an instance of Cipher", exception);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        fingerprintHelper = new FingerprintAuthenticator(fingerprintManager, this, this);

        // Keys that require user authentication need a secure lock screen. Without one it stops
        // here with cryptoObject still null.
        if (!keyguardManager.isKeyguardSecure()) {
            Toast.makeText(
                    this,
                    "Lock screen not set up.\nGo to 'Settings -> Security -> Fingerprint' to set up a fingerprint",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The AndroidKeyStore is loaded with a null parameter because it needs no input
            // stream.
            keyStore.load(null);
            // Each call generates a fresh key under the same "default_key" alias. The getKey
            // lookup below then reads that key back by the same alias.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    "default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }

        // errorMessage keeps the generic text unless the key was permanently invalidated, which
        // happens when the lock screen or enrolled fingerprints change after the key was made.
        boolean cipherInitialized = false;
        String errorMessage = "Failed to init cipher";
        try {
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("default_key", null));
            cipherInitialized = true;
        } catch (KeyPermanentlyInvalidatedException e) {
            errorMessage = "Keys are invalidated after created. Retry the purchase\n" + e.getMessage();
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            // Allow fallback toast below
        }

        // Only the failure path shows a toast. The success path below wraps the initialized cipher
        // for FingerprintManager.
        if (!cipherInitialized) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }

        if (cipherInitialized) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppOpenManager.lockScreenShown = true;
        View view = getLayoutInflater().inflate(R.layout.cmtfal2207_2207_activity_app_pattern_lock, null, false);
        FrameLayout adFrame = view.findViewById(R.id.Cmtfal22072207fl_ad);
        ImageView appIconView = view.findViewById(R.id.Cmtfal22072207ivAppIcon);
        LinearLayout fingerActiveLayout = view.findViewById(R.id.Cmtfal22072207lytFingerActive);
        LinearLayout fingerInactiveLayout = view.findViewById(R.id.Cmtfal22072207lytFingerInactive);
        LinearLayout headerLayout = view.findViewById(R.id.Cmtfal22072207lytHeader);
        FrameLayout nativeContainer = view.findViewById(R.id.Cmtfal22072207native_container);
        CMTFAL2207_2207_PatternLockView patternView = view.findViewById(R.id.Cmtfal22072207patternLockView);
        SurfaceView surfaceView = view.findViewById(R.id.Cmtfal22072207preview_surface);
        TextView appNameView = view.findViewById(R.id.Cmtfal22072207tvAppName);
        TextView errorView = view.findViewById(R.id.Cmtfal22072207tvError);
        TextView forgetView = view.findViewById(R.id.Cmtfal22072207tvForget);
        // The first view missing from the layout, 0 when all are present
        int missingId = 0;
        // The views are checked in a fixed order and only the first missing one is reported. If
        // both appIconView and headerLayout were null, the message would name only the app icon
        // id.
        if (adFrame == null) {
            missingId = R.id.Cmtfal22072207fl_ad;
        } else if (appIconView == null) {
            missingId = R.id.Cmtfal22072207ivAppIcon;
        } else if (fingerActiveLayout == null) {
            missingId = R.id.Cmtfal22072207lytFingerActive;
        } else if (fingerInactiveLayout == null) {
            missingId = R.id.Cmtfal22072207lytFingerInactive;
        } else if (headerLayout == null) {
            missingId = R.id.Cmtfal22072207lytHeader;
        } else if (nativeContainer == null) {
            missingId = R.id.Cmtfal22072207native_container;
        } else if (patternView == null) {
            missingId = R.id.Cmtfal22072207patternLockView;
        } else if (surfaceView == null) {
            missingId = R.id.Cmtfal22072207preview_surface;
        } else if (appNameView == null) {
            missingId = R.id.Cmtfal22072207tvAppName;
        } else if (errorView == null) {
            missingId = R.id.Cmtfal22072207tvError;
        } else if (forgetView == null) {
            missingId = R.id.Cmtfal22072207tvForget;
        }
        if (missingId != 0) {
            // getResourceName gives the full resource name, so the exception message identifies
            // the exact view.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        AppPatternLockBinding viewLookup = new AppPatternLockBinding(rootLayout, adFrame, appIconView, fingerActiveLayout,
                fingerInactiveLayout, headerLayout, nativeContainer, patternView, surfaceView, appNameView,
                errorView, forgetView);
        // Defaults are set before any listener or callback can read these fields.
        wrongAttempt = Boolean.FALSE;
        lockedPackage = "";
        viewHolder = viewLookup;
        setContentView(rootLayout);
        // This is the same pattern view the binding holds, looked up again after setContentView.
        patternLock = findViewById(R.id.Cmtfal22072207patternLockView);
        SpannableString spannableString = new SpannableString("Forgot Password?");
        // The underline spans the whole text, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        viewHolder.tvForget.setText(spannableString);
        new ActivityTracker(this);
        prefs = new AppLockPrefs(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        // Runs before any photo can be taken, because pictureCallback writes into subfolders of
        // the intruder directory and FileOutputStream does not create missing folders.
        StorageDirs.createIntruderDirs(this);
        // If the package cannot be found, the exception is printed and the layout's default icon
        // and label stay in place.
        try {
            lockedPackage = getIntent().getStringExtra("GET_PACKAGEID");
            Glide.with(this)
                    .load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("GET_PACKAGEID"))).into(viewHolder.ivAppIcon);
            PackageManager packageManager = getApplicationContext().getPackageManager();
            viewHolder.tvAppName.setText((String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getIntent().getStringExtra("GET_PACKAGEID"), PackageManager.GET_META_DATA)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        // The callback drives the camera lifecycle. Without the surface, surfaceHolder stays null.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }
        // A tap restarts fingerprint auth only when the preference is on, the locker service flag
        // is off and a cryptoObject exists.
        viewHolder.lytFingerActive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (prefs.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive && cryptoObject != null) {
                        fingerprintHelper.startAuth(fingerprintManager, cryptoObject);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Key setup runs only when the device has fingerprint hardware with at least one
        // fingerprint enrolled. Otherwise cryptoObject stays null and auth never starts.
        if (prefs.isFingerprintEnabled()) {
            try {
                fingerprintAvailability = FingerprintManagerCompat.from(this);
                if (fingerprintAvailability.isHardwareDetected() && fingerprintAvailability.hasEnrolledFingerprints()) {
                    setupFingerprint();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Which layout is shown depends only on the preference, not on whether setupFingerprint
        // succeeded.
        if (prefs.isFingerprintEnabled()) {
            viewHolder.lytFingerActive.setVisibility(View.VISIBLE);
            viewHolder.lytFingerInactive.setVisibility(View.GONE);
        } else {
            viewHolder.lytFingerActive.setVisibility(View.GONE);
            viewHolder.lytFingerInactive.setVisibility(View.VISIBLE);
        }
        if (prefs.isInvisiblePatternEnabled()) {
            patternLock.inStealthMode = true;
        } else {
            patternLock.inStealthMode = false;
        }

        patternLock.patternListeners.add(new PatternListener() {
            @Override
            public void onCleared() {
            }

            @Override
            public void onComplete(List<CMTFAL2207_2207_PatternLockView.PatternCell> pattern) {
                String enteredPattern = KeyboardUtil.patternToString(patternLock, pattern);
                // AppState fields are read only after applyPackageSettings has run for this
                // package. The forgot handler keeps the same order.
                prefs.applyPackageSettings(lockedPackage);
                String expectedPattern = AppState.singleAppPassword;
                int selectedMethod = AppState.lockMode;
                // The settings app, or any app when single-app lock is off, is checked against the
                // global pattern. Otherwise the per-app password from AppState is used.
                if ("com.android.settings".equalsIgnoreCase(lockedPackage) || !AppState.singleAppLock.booleanValue()) {
                    expectedPattern = prefs.getPatternCode();
                }
                checkPattern(enteredPattern, expectedPattern);
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<CMTFAL2207_2207_PatternLockView.PatternCell> patternCellList) {
            }
        });

        // With single-app lock on, it opens a dialog whose view button hands the code field to
        // PatternRecoveryListener. Otherwise it raises AppState.forgotPassword and opens the
        // recovery code screen.
        viewHolder.tvForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                prefs.applyPackageSettings(lockedPackage);
                if (AppState.singleAppLock) {
                    AppState.forgotSingleAppPassword = Boolean.TRUE;
                    Dialog dialog = new Dialog(CMTFAL2207_2207_AppPatternLockActivity.this, R.style.cmtfal2207_2207_MyDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog's content is set here, before any findViewById call on it.
                    ViewInflater.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_singleapp_forget_pwd);
                    ImageView closeButton = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    TextView codeText = dialog.findViewById(R.id.Cmtfal22072207edtCode);
                    TextView viewPasswordText = dialog.findViewById(R.id.Cmtfal22072207tvViewPwd);
                    AdManager.getInstance(CMTFAL2207_2207_AppPatternLockActivity.this).showNativeAd(
                            dialog.findViewById(R.id.Cmtfal22072207native_container),
                            "EFEBEB", "1", AdManager.nativeAdTypes[1], "", 0
                    );
                    closeButton.setOnClickListener(new PatternDismissListener(CMTFAL2207_2207_AppPatternLockActivity.this, dialog));
                    viewPasswordText.setOnClickListener(new PatternRecoveryListener(CMTFAL2207_2207_AppPatternLockActivity.this, codeText, dialog));
                    dialog.show();
                } else {
                    AppState.forgotPassword = Boolean.TRUE;
                    startActivity(new Intent(CMTFAL2207_2207_AppPatternLockActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
                }
            }
        });
        // A new screen always starts counting failed tries from 1.
        attemptCount = 1;
    }

    /**
     * Opens the camera when the surface appears and releases it when the surface goes away (a
     * pending success photo releases it itself).
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // startCameraPreview returns at once while camera is still null, so an early
            // surfaceChanged call does nothing.
            startCameraPreview();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // The id is copied now, so the posted task uses the value from the moment the
                // surface was created.
                int currentCameraId = cameraId;
                // The thread is created on the first surface creation only. Later creations post
                // to the same looper.
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }
                // Any earlier camera is released before the new task is posted. While a success
                // photo is pending, this call does nothing.
                releaseCamera();
                cameraHandler.post(new PatternCameraTask(CMTFAL2207_2207_AppPatternLockActivity.this, currentCameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    /**
     * Uses the first supported preview size as the target for AppState.getOptimalPreviewSize. The
     * camera parameters change only when that returns a size, and any failure is printed.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> allSizes = params.getSupportedPreviewSizes();
            Camera.Size optimalSize = AppState.getOptimalPreviewSize(allSizes, allSizes.get(0).width, allSizes.get(0).height);
            if (optimalSize != null) {
                params.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field so repeated calls do nothing. Later takePicture calls then throw inside
     * their own try blocks. While a success photo is pending it does nothing; the picture
     * callback releases the camera.
     */
    public final void releaseCamera() {
        if (successPicturePending) return;
        try {
            if (camera != null) {
                // The preview is stopped before release, and the field is cleared afterwards.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both a surface and a camera. It stops any running preview, rebinds the holder and
     * restarts the preview.
     */
    public void startCameraPreview() {
        try {
            if (surfaceHolder.getSurface() == null || camera == null) {
                return;
            }
            camera.stopPreview();
            try {
                // An IOException from binding the display is only printed, and startPreview is
                // still attempted below.
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Stores the captured photo in the wrong or right unlock folder, rotated by 270 degrees
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            try {
                // File names are precise to the second. Two photos of the same package landing in
                // the same folder within one second share a name, and the later one overwrites the
                // earlier.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                String appDirPath = String.valueOf(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName));
                File imageFile;
                if (wrongAttempt) {
                    imageFile = new File(appDirPath + File.separator + StorageDirs.wrongFolderName + File.separator + lockedPackage + "_IMG_" + timeStamp + ".jpg");
                } else {
                    imageFile = new File(appDirPath + File.separator + StorageDirs.rightFolderName + File.separator + lockedPackage + "_IMG_" + timeStamp + ".jpg");
                }
                // The raw JPEG bytes are written first, so BitmapFactory can decode them from the
                // file.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    fos.write(data);
                }
                Bitmap capturedBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                // Rotating by 270 degrees swaps the dimensions, so a 640x480 capture becomes
                // 480x640. The filter flag smooths the resampling.
                Bitmap rotatedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), matrix, true);
                // The rotated image is re-encoded at JPEG quality 85 over the same file, replacing
                // the raw bytes.
                try (FileOutputStream destOut = new FileOutputStream(imageFile)) {
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, destOut);
                    destOut.flush();
                }
                // Waits 2000 ms on the callback's thread and then restarts the preview, which the
                // camera stops after a capture.
                Thread.sleep(2000);
                startCameraPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                successPicturePending = false;
                releaseCamera();
                // onDestroy skipped quitting the looper while the photo was pending, so the thread
                // is ended here.
                cameraHandler.getLooper().quitSafely();
            }
        }
    };

    @Override
    public void onFingerprintResult(boolean result) {
        if (prefs.isFingerprintEnabled()) {
            if (result) {
                wrongAttempt = Boolean.FALSE;
                if (prefs.isTheifEnabled() && prefs.isSuccUnlockEnabled()) {
                    attemptCount = 1;
                    try {
                        // Set before takePicture, so teardown of the closing screen leaves the
                        // camera open for the capture. The catch clears it again, because no
                        // callback will follow if takePicture throws.
                        successPicturePending = true;
                        if (prefs.isSoundSuccUnlockEnabled().booleanValue()) {
                            camera.takePicture(null, null, pictureCallback);
                        } else {
                            camera.takePicture(null, null, pictureCallback);
                        }
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }
                }
                LockState.unlocked = Boolean.TRUE;
                // When the locked package is this app, only this screen closes. Otherwise
                // finishAffinity also finishes the activities below it in the task that share its
                // affinity.
                if (lockedPackage.equals(getPackageName())) {
                    finish();
                } else {
                    finishAffinity();
                }
            } else {
                if (prefs.isTheifEnabled() && prefs.isUnsuccUnlockEnabled()) {
                    // The check is for equality, so the photo is taken only on the try where the
                    // counter reaches the limit. It then restarts from 1.
                    if (prefs.getUnlockAttemptLimit() == attemptCount) {
                        // Set before the photo, whose callback picks the .wrong folder by it.
                        wrongAttempt = Boolean.TRUE;
                        attemptCount = 1;
                        try {
                            if (prefs.isSoundUnsuccUnlockEnabled().booleanValue()) {
                                camera.takePicture(null, null, pictureCallback);
                            } else {
                                camera.takePicture(null, null, pictureCallback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        wrongAttempt = Boolean.TRUE;
                        Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                        vibrator.vibrate(500L);
                        return;
                    }
                    // Failures below the limit only advance the counter. No photo is taken.
                    ++attemptCount;
                }
                wrongAttempt = Boolean.TRUE;
                Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                vibrator.vibrate(500L);
            }
        }
    }

    @Override
    public void onFingerprintError(String errString) {
    }

    @Override
    public void onFingerprintHelp(String helpString) {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CMTFAL2207_2207_LockerService.serviceActive && cryptoObject != null) {
                fingerprintHelper.startAuth(fingerprintManager, cryptoObject);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // firstResume is declared below with the value true, and it becomes false after this block
        // runs once.
        if (firstResume) {
            // With a network and the native ad flag equal to 1, the ad replaces the app icon.
            // Otherwise the ad frame is made INVISIBLE so it keeps its layout space.
            if (Globals.isNetworkAvailable(this) && AdManager.nativeAdFlag == 1) {
                viewHolder.flAd.setVisibility(View.VISIBLE);
                viewHolder.ivAppIcon.setVisibility(View.GONE);
                AdManager.getInstance(this).showNativeAd(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1", AdManager.nativeAdTypes[1], "", 0);
            } else {
                viewHolder.flAd.setVisibility(View.INVISIBLE);
                viewHolder.ivAppIcon.setVisibility(View.VISIBLE);
            }
            firstResume = false;
        }
    }

    public boolean firstResume = true;


    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finishAffinity();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }

    @Override
    public void onPause() {
        // Cancels any running fingerprint auth while the screen is hidden. cancellationSignal
        // stays null until startAuth has run at least once.
        super.onPause();
        if (fingerprintHelper != null && fingerprintHelper.cancellationSignal != null) {
            fingerprintHelper.cancellationSignal.cancel();
        }
    }


    /**
     * Only equality matters: compareResult is 0 on a match and -1 otherwise. A null savedPattern
     * never equals the entered string, so it takes the failure path.
     */
    public void checkPattern(String enteredPattern, String savedPattern) {
        int compareResult = enteredPattern.equals(savedPattern) ? 0 : -1;
        if (compareResult == 0) {
            wrongAttempt = Boolean.FALSE;
            // The success photo works as in onFingerprintResult, with successPicturePending set
            // first and cleared if takePicture throws.
            if (prefs.isTheifEnabled() && prefs.isSuccUnlockEnabled()) {
                try {
                    successPicturePending = true;
                    if (prefs.isSoundSuccUnlockEnabled().booleanValue()) {
                        camera.takePicture(null, null, pictureCallback);
                    } else {
                        camera.takePicture(null, null, pictureCallback);
                    }
                } catch (Exception e) {
                    successPicturePending = false;
                    e.printStackTrace();
                }
            }
            // Any correct pattern resets the failure counter, whether or not a photo was taken.
            attemptCount = 1;
            LockState.unlocked = Boolean.TRUE;
            if (lockedPackage.equals(getPackageName())) {
                finish();
            } else {
                finishAffinity();
            }
        } else {
            if (prefs.isTheifEnabled() && prefs.isUnsuccUnlockEnabled()) {
                // Same limit rule as the fingerprint path. With a limit of 2, the second wrong
                // pattern takes the photo and resets the counter to 1.
                if (prefs.getUnlockAttemptLimit() == attemptCount) {
                    // Set before the photo, whose callback picks the .wrong folder by it.
                    wrongAttempt = Boolean.TRUE;
                    attemptCount = 1;
                    try {
                        if (prefs.isSoundUnsuccUnlockEnabled().booleanValue()) {
                            camera.takePicture(null, null, pictureCallback);
                        } else {
                            camera.takePicture(null, null, pictureCallback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wrongAttempt = Boolean.TRUE;
                    // The limit case gives the same message, color and shake as an ordinary
                    // failure, then returns without touching the counter again.
                    viewHolder.tvError.setText("Wrong pattern try again!");
                    viewHolder.tvError.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                    playWrongPatternFeedback();
                    return;
                }
                ++attemptCount;
            }
            // Below the limit, or with intruder photos off, only wrongAttempt and the on-screen
            // feedback change.
            wrongAttempt = Boolean.TRUE;
            viewHolder.tvError.setText("Wrong pattern try again!");
            viewHolder.tvError.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
            playWrongPatternFeedback();
        }
    }
}
