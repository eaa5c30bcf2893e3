/*
 * Shows a lock screen over a chosen app that accepts either a drawn pattern or a fingerprint, and
 * can photograph whoever unlocks or fails. onCreate reads the target package id from the intent,
 * applies the theme and app icon, and wires the pattern listener, the fingerprint button and the
 * forgot link. It prepares fingerprint crypto through initFingerprint when fingerprints are
 * enabled and enrolled. Pattern results go through handlePatternResult and fingerprint results
 * through onFingerprintResult. Both share attemptCount and wrongPattern, which decide when a photo
 * is taken and whether pictureCallback files it under the right or the wrong folder. The preview
 * surface posts a ColorPatternCameraTask to a background handler thread, and successPicturePending
 * holds off releasing the camera and ending that thread until a success photo is saved.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.bumptech.glide.Glide;
import com.personal.adsdk.AppOpenManager;
import com.personal.adsdk.Globals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.lock.StorageDirs;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.LockState;

import app.ads.AdManager;
import app.fingerprint.ui.ColorPatternCameraTask;
import app.fingerprint.ui.ColorPatternRecoveryListener;
import app.fingerprint.ui.DismissDialogListener;

import databinding.ActivityAppColorPatternLockBinding;

import fingerprint.FingerprintAuthenticator;
import tracking.ActivityTracker;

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
 * Lock activity for one package; it is also the FingerprintCallback that its own
 * FingerprintAuthenticator reports to.
 */
public class CMTFAL2207_2207_AppColorPatternLockActivity
        extends AppCompatActivity
        implements FingerprintAuthenticator.FingerprintCallback {

    public CMTFAL2207_2207_PatternLockView patternLockView;
    public ActivityAppColorPatternLockBinding binding;

    public Animation shakeAnimation;
    /**
     * Read by pictureCallback to choose the wrong or right folder; every failed attempt sets it
     * true and every success sets it false.
     */
    public Boolean wrongPattern = false;
    public Vibrator vibrator;
    public static final int DEFAULT_CAMERA_ID = 0;
    public String packageId = "";
    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    public Camera camera = null;
    /**
     * Created lazily on the first surfaceCreated and reused afterwards; its looper is quit in
     * onDestroy, or in pictureCallback when a success photo is pending.
     */
    public Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;
    /**
     * Camera id handed to ColorPatternCameraTask on every surfaceCreated.
     */
    public int cameraId = 1;
    /**
     * Failed attempts since the last photo or success, starting at 1. With a limit of 3, the first
     * two failures raise it to 2 and then 3, and the third failure matches the limit, takes a
     * photo and resets it to 1.
     */
    public int attemptCount = 1;
    public AppLockPrefs prefs;
    public FingerprintManagerCompat fingerprintChecker;
    public KeyguardManager keyguardManager;
    /**
     * Non-null only when initFingerprint got the cipher initialised; every startAuth call is gated
     * on it.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public FingerprintManager fingerprintManager;
    public FingerprintAuthenticator authenticator;

    /**
     * Generates an AES key in the Android Keystore under the alias default_key, initialises an
     * AES/CBC/PKCS7 cipher for encryption with it, and wraps the cipher in cryptoObject. A missing
     * cipher algorithm or a key generation failure throws RuntimeException. Cipher init failures
     * only show a toast and leave cryptoObject null, so scanning never starts. With no secure
     * keyguard, only a toast is shown and no key is made.
     */
    public final void initFingerprint() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        Cipher defaultCipher;
        try {
            defaultCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        // Built before the keyguard check, so authenticator exists even when cryptoObject stays
        // null.
        authenticator = new FingerprintAuthenticator(fingerprintManager,this,this);
        if (!keyguardManager.isKeyguardSecure()) {
            // Show a message that the user hasn't set up a fingerprint or lock screen.
            Toast.makeText(this,
                    "Lock screen not set up.\nGo to 'Settings -> Security -> Fingerprint' to set up a fingerprint", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The Android Keystore must be loaded with a null parameter before keys can be
                // generated or read.
                keyStore.load(null);
                // Because user authentication is required, the key can only be used through an
                // authenticated operation, here the fingerprint scan the cipher is passed to.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes("CBC")
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings("PKCS7Padding");

                keyGenerator.init(builder.build());

                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException
                    | CertificateException exception) {
                throw new RuntimeException(exception);
            }

           boolean cipherInit = false;
            // KeyPermanentlyInvalidatedException is caught ahead of InvalidKeyException because it
            // is that exception's subclass.
            try {
                keyStore.load(null);
                defaultCipher.init(Cipher.ENCRYPT_MODE,
                        (SecretKey) keyStore.getKey("default_key", null));
                cipherInit = true;
            } catch (KeyPermanentlyInvalidatedException e) {
                cipherInit = false;
                Toast.makeText(this, "Keys are invalidated after created. Retry the purchase\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                    | NoSuchAlgorithmException | InvalidKeyException e) {
                cipherInit = false;
                Toast.makeText(this, "Failed to init cipher", Toast.LENGTH_SHORT).show();
            }

            // Without an initialised cipher no CryptoObject is made, which turns off the
            // fingerprint path in onResume and the button.
            if (cipherInit) {
                cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppOpenManager.suppressAd = true;

        binding = ActivityAppColorPatternLockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        patternLockView = findViewById(R.id.Cmtfal22072207patternLockView);

        // The underline covers the whole string, from index 0 to its length.
        SpannableString spanString = new SpannableString("Forgot Password?");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        binding.forgetText.setText(spanString);
        new ActivityTracker(this);

        prefs = new AppLockPrefs(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        StorageDirs.createIntruderDirs(this);

        // The colour is applied only for theme number 1. The isEmpty check keeps Color.parseColor
        // from getting an empty string, which it rejects with IllegalArgumentException.
        if (prefs.getThemeNo() == 1) {
            if (!prefs.getThemeColorCode().isEmpty()) {
                binding.themeLayout.setBackgroundColor(Color.parseColor(prefs.getThemeColorCode()));
                AppState.applyThemeColor(this, prefs.getThemeColorCode());
            }
        }
        // Icon and label are looked up from the GET_PACKAGEID extra; any failure, such as an
        // unknown package, is only logged and leaves them unset.
        try {
            packageId = getIntent().getStringExtra("GET_PACKAGEID");
            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("GET_PACKAGEID"))).into(binding.appIcon);
            PackageManager packageManager = getApplicationContext().getPackageManager();
            binding.appNameText.setText((String) packageManager.getApplicationLabel(packageManager
                    .getApplicationInfo(getIntent().getStringExtra("GET_PACKAGEID"),
                            PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        // The surface callback is registered only if the view exists; without it, no camera task
        // is ever posted.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        // A tap restarts fingerprint auth, but only when the pref is on,
        // LockerService.serviceActive is false and cryptoObject exists.
        binding.fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (prefs.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive) {
                        if (cryptoObject != null) {
                            authenticator.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // initFingerprint runs only when the pref is on, hardware is detected and at least one
        // fingerprint is enrolled; any exception leaves cryptoObject null.
        if (prefs.isFingerprintEnabled()) {
            // For init fingerprint scanner
            try {
                fingerprintChecker = FingerprintManagerCompat.from(this);
                if (fingerprintChecker.isHardwareDetected()) {
                    if (fingerprintChecker.hasEnrolledFingerprints()) {
                        initFingerprint();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The active or inactive fingerprint layout is chosen from the pref alone, whether or not
        // initFingerprint succeeded.
        if (prefs.isFingerprintEnabled()) {
            binding.fingerActiveLayout.setVisibility(View.VISIBLE);
            binding.fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            binding.fingerActiveLayout.setVisibility(View.GONE);
            binding.fingerInactiveLayout.setVisibility(View.VISIBLE);

        }

        // pathVisible hides or shows the drawn path; invalidate redraws the view with the new
        // setting.
        if (prefs.isInvisiblePatternEnabled()) {
            patternLockView.pathVisible = false;
            patternLockView.invalidate();

        } else {
            patternLockView.pathVisible = true;
            patternLockView.invalidate();

        }

        // Returns a code that tells the pattern view to show the attempt as correct or wrong,
        // after handlePatternResult has acted on it.
        patternLockView.patternListener = new CMTFAL2207_2207_PatternLockView.PatternListener() {
            @Override
            public int onPatternDetected(CMTFAL2207_2207_PatternLockView.PatternEvent event) {
                // Strips brackets and hyphens so the drawn pattern matches the stored code's form;
                // for example "[1-2-3]" becomes "123".
                String CMTFAL2207_2207_patternCode = event.pattern.replaceAll("\\[", "")
                        .replaceAll("\\]", "")
                        .replaceAll("-", "")
                        .trim();
                // Called before the AppState single-app values are read, so they are set for this
                // package.
                prefs.applyPackageSettings(packageId);
                String passcodePatternCode;
                // The Settings package always checks the global pattern; other packages use
                // singleAppPassword when singleAppLock is set.
                if (!"com.android.settings".equalsIgnoreCase(packageId)) {
                    if (AppState.singleAppLock) {
                        passcodePatternCode = AppState.singleAppPassword;
                    } else {
                        passcodePatternCode = prefs.getPatternCode();
                    }

                } else {
                    passcodePatternCode = prefs.getPatternCode();
                }

                // Runs before the return, so a correct pattern may already have finished the
                // activity when the view gets CODE_PASSWORD_CORRECT.
                handlePatternResult(CMTFAL2207_2207_patternCode, passcodePatternCode);
                // The pattern view shows the pattern as correct or wrong.
                if (CMTFAL2207_2207_patternCode.equals(passcodePatternCode)) {
                    return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT;
                } else {
                    return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR;
                }
            }
        };

        // Forgot pattern code
        binding.forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same per-package step as in the pattern listener, so singleAppLock decides
                // between the in-place dialog and the recovery activity.
                prefs.applyPackageSettings(packageId);
                if (AppState.singleAppLock) {
                    AppState.singleAppForgetShown = true;
                    // The dialog shows a native ad, a close button and a code field checked by
                    // ColorPatternRecoveryListener.
                    Dialog dialog = new Dialog(CMTFAL2207_2207_AppColorPatternLockActivity.this,
                            R.style.cmtfal2207_2207_MyDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so back presses and outside taps leave it open and only its
                    // own buttons act.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.cmtfal2207_2207_dialog_singleapp_forget_pwd);
                    ImageView CMTFAL2207_2207closebox = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    TextView CMTFAL2207_2207edtAnswer = dialog.findViewById(R.id.Cmtfal22072207edtCode);
                    TextView CMTFAL2207_2207txtcontinue = dialog.findViewById(R.id.Cmtfal22072207tvViewPwd);
                    // for init ad
                    AdManager.getInstance(CMTFAL2207_2207_AppColorPatternLockActivity.this).loadNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.adIds[1], "", 0);
                    // for handel click event
                    CMTFAL2207_2207closebox.setOnClickListener(new DismissDialogListener(CMTFAL2207_2207_AppColorPatternLockActivity.this, dialog));
                    CMTFAL2207_2207txtcontinue.setOnClickListener(new ColorPatternRecoveryListener(CMTFAL2207_2207_AppColorPatternLockActivity.this, CMTFAL2207_2207edtAnswer, dialog));

                    dialog.show();
                } else {

                    // The flag is set before the recovery activity starts.
                    AppState.recoveryForgetShown = true;
                    startActivity(new Intent(CMTFAL2207_2207_AppColorPatternLockActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));

                }

            }
        });

        // Each new instance starts counting failures from 1.
        attemptCount = 1;

    }

    /**
     * Compares the drawn code with the expected one. On a match it may take a success photo,
     * resets the count, sets LockState.unlocked and closes. On a mismatch it updates the error
     * text, shakes, vibrates and handles the intruder-photo count.
     */
    public void handlePatternResult(String resultPattern, String passcodePattern) {

        // Check pattern is correct or not
        if (resultPattern.equals(passcodePattern)) {

            wrongPattern = false;

            // The success photo needs both the theft pref and the successful-unlock pref.
            if (prefs.isTheifEnabled() && prefs.isSuccUnlockEnabled()) {
                try {
                    if (prefs.isSoundSuccUnlockEnabled()) {

                    }
                    // Set before takePicture so releaseCamera and onDestroy leave the camera and
                    // thread alive until pictureCallback runs. It is cleared if takePicture
                    // throws, for example when no camera is open.
                    successPicturePending = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    successPicturePending = false;
                    e.printStackTrace();
                }
            }
            // Reset attempt
            attemptCount = 1;

            // Pattern is OK
            LockState.unlocked = true;

            // Unlocking this app itself finishes only this screen; any other package finishes
            // every activity in this task affinity.
            if (packageId.equals(getPackageName())) {
                finish();
            } else {
                finishAffinity();
            }


        } else {

            // Photos on failure need the theft and unsuccessful-unlock prefs. The count must equal
            // the limit exactly, which is why it resets to 1 after the photo.
            if (prefs.isTheifEnabled() && prefs.isUnsuccUnlockEnabled()) {
                // After how many attempts the photo should be clicked
                if (prefs.getUnlockAttemptLimit() == attemptCount) {
                    // Set before the photo, whose callback picks the .wrong folder by it.
                    wrongPattern = true;
                    try {
                        if (prefs.isSoundUnsuccUnlockEnabled()) {
                        }
                        // Any exception, such as no open camera, is only logged, and the failure
                        // is still shown.
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    binding.errorText.setText("Wrong pattern try again!");
                    binding.errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_white));

                    // Wrong pattern, shake it and vibrate
                    shakeAndVibrate();

                    // Set again after takePicture; the callback runs later and reads this value
                    // when filing the image.
                    wrongPattern = true;

                    // Reset attempt
                    attemptCount = 1;
                } else {
                    binding.errorText.setText("Wrong pattern try again!");
                    binding.errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_white));

                    // Wrong pattern, shake it and vibrate
                    shakeAndVibrate();

                    wrongPattern = true;

                    // Increment attempt count
                    attemptCount++;
                }
            } else {
                binding.errorText.setText("Wrong pattern try again!");
                binding.errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_white));

                // Wrong pattern, shake it and vibrate
                shakeAndVibrate();

                // With intruder photos off, attemptCount is left unchanged.
                wrongPattern = true;
            }
        }

    }

    /**
     * Saves each captured JPEG under the intruder folder, in the wrong subfolder when wrongPattern
     * is set and the right one otherwise.
     */
    public PictureCallback pictureCallback = new PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            try {

                // File names follow packageId_IMG_yyyyMMdd_HHmmss.jpg, built from the current time
                // in the default locale.
                String CMTFAL2207_2207_timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                // Save captured image in intruder dir.
                File CMTFAL2207_2207_imgFile = new File(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + File.separator + StorageDirs.rightFolderName + File.separator + packageId + "_IMG_" + CMTFAL2207_2207_timeStamp + ".jpg");
                // The path is chosen when the callback runs, so it reflects the value of
                // wrongPattern at that moment.
                if (wrongPattern) {
                    CMTFAL2207_2207_imgFile = new File(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + File.separator + StorageDirs.wrongFolderName + File.separator + packageId + "_IMG_" + CMTFAL2207_2207_timeStamp + ".jpg");
                }

                // The raw bytes are written first so that BitmapFactory can decode them back from
                // the same path.
                try (FileOutputStream CMTFAL2207_2207_stream = new FileOutputStream(CMTFAL2207_2207_imgFile)) {
                    CMTFAL2207_2207_stream.write(data);
                }

                // Decoding, rotating and re-encoding replace the stored image with a copy turned
                // 270 degrees.
                Bitmap CMTFAL2207_2207_decodedBitmap = BitmapFactory.decodeFile(CMTFAL2207_2207_imgFile.getPath());
                // create a matrix object
                Matrix CMTFAL2207_2207_matrix = new Matrix();
                CMTFAL2207_2207_matrix.postRotate(270); // rotate by 270 degrees

                // create a new bitmap from the original using the matrix to transform the result
                Bitmap CMTFAL2207_2207_rotatedBitmap = Bitmap.createBitmap(CMTFAL2207_2207_decodedBitmap, 0, 0, CMTFAL2207_2207_decodedBitmap.getWidth(), CMTFAL2207_2207_decodedBitmap.getHeight(), CMTFAL2207_2207_matrix, true);

                // write the bitmap to the file
                // This second stream truncates the file, replacing the raw bytes with the rotated
                // image at quality 85.
                try (FileOutputStream CMTFAL2207_2207_stream2 = new FileOutputStream(CMTFAL2207_2207_imgFile)) {
                    // JPEG quality 85 sets how much the rewritten image is compressed.
                    CMTFAL2207_2207_rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, CMTFAL2207_2207_stream2);
                    CMTFAL2207_2207_stream2.flush();
                }

                // takePicture stops the camera preview, so restartPreview starts it again after
                // this two-second pause on the callback's thread.
                Thread.sleep(2000);
                restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                // Cleared before releaseCamera, which does nothing while the flag is set; then the
                // handler thread's looper is quit.
                successPicturePending = false;
                releaseCamera();
                cameraHandler.getLooper().quitSafely();
            }
        }
    };
    /**
     * Ties the camera's life to the preview surface: it is set up on create, released on destroy
     * and restarted on change.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {

            // The id is copied into a local before the camera task is posted.
            int CMTFAL2207_2207_cameraID = cameraId;
            try {
                // One handler thread is started once and reused each time the surface is created
                // again.
                if (cameraHandler == null) {
                    HandlerThread CMTFAL2207_2207_cameraThread = new HandlerThread("CameraHandlerThread");
                    CMTFAL2207_2207_cameraThread.start();
                    cameraHandler = new Handler(CMTFAL2207_2207_cameraThread.getLooper());
                }
                // Any earlier camera is released before the new task is posted, unless a success
                // photo is still pending.
                releaseCamera();
                cameraHandler.post(new ColorPatternCameraTask(CMTFAL2207_2207_AppColorPatternLockActivity.this, CMTFAL2207_2207_cameraID));

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {

            // Frees the device whenever the surface goes away, unless a success photo is pending.
            // surfaceCreated sets it up again.
            releaseCamera();
        }

        // A new surface size or format needs the preview display attached again and restarted.
        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

            // Called when the surface format or size changes
            restartPreview();
        }
    };

    /**
     * Sets the preview size from AppState.getOptimalPreviewSize, using the first supported size as
     * the target; a null result leaves the parameters unchanged.
     */
    public final void configureCamera() {
        try {
            // Adjust surface size with respect to your aspect ratio from camera Size array.
            Camera.Parameters CMTFAL2207_2207_parameters = camera.getParameters();
            List<Camera.Size> CMTFAL2207_2207_sizes = CMTFAL2207_2207_parameters.getSupportedPreviewSizes();
            // An empty size list makes get(0) throw; like any other failure here, it is only
            // logged.
            Camera.Size CMTFAL2207_2207_optimalSize = AppState.getOptimalPreviewSize(CMTFAL2207_2207_sizes, CMTFAL2207_2207_sizes.get(0).width, CMTFAL2207_2207_sizes.get(0).height);
            if (CMTFAL2207_2207_optimalSize != null) {
                CMTFAL2207_2207_parameters.setPreviewSize(CMTFAL2207_2207_optimalSize.width, CMTFAL2207_2207_optimalSize.height);
                camera.setParameters(CMTFAL2207_2207_parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeat calls are harmless: the field is nulled after release, so later calls skip the block.
     * While a success photo is pending it does nothing; the picture callback releases the camera.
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


    /**
     * Shakes the error text, vibrates for 500 ms and clears the drawn pattern so the user can draw
     * again.
     */
    public final void shakeAndVibrate() {
        binding.errorText.startAnimation(shakeAnimation);

        vibrator.vibrate(500);

        patternLockView.clearPattern();
    }


    /**
     * Makes the ad-or-icon choice in onResume run once per activity instance.
     */
    public boolean firstResume = true;

    /**
     * Fingerprint auth is started again on each resume because onPause cancels it; it is skipped
     * while LockerService.serviceActive is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CMTFAL2207_2207_LockerService.serviceActive) {
                if (cryptoObject != null) {
                    authenticator.startAuth(fingerprintManager, cryptoObject);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstResume) {
            if (Globals.isNetworkAvailable(this)) {
                // The native ad replaces the app icon only when the network is up and
                // nativeAdStatus is 1; otherwise the icon stays.
                if (AdManager.nativeAdStatus == 1) {
                    binding.adLayout.setVisibility(View.VISIBLE);
                    binding.appIcon.setVisibility(View.GONE);
                    AdManager.getInstance(this).loadNativeAd(binding.nativeContainer, "FFFFFF", "1", AdManager.adIds[1], "", 0);

                } else {
                    // INVISIBLE keeps the ad area's space in the layout, while GONE removes the
                    // icon's.
                    binding.adLayout.setVisibility(View.INVISIBLE);
                    binding.appIcon.setVisibility(View.VISIBLE);

                }
            } else {
                binding.adLayout.setVisibility(View.INVISIBLE);
                binding.appIcon.setVisibility(View.VISIBLE);

            }
            firstResume = false;
        }


    }

    // Restart camera preview after clicking a selfie and resume
    public void restartPreview() {
        try {
            // Returns early while the surface is not ready; with no camera open, nothing happens.
            if (surfaceHolder.getSurface() == null) {
                return;
            }

            if (camera != null) {
                camera.stopPreview();

                camera.setPreviewDisplay(surfaceHolder);
                // Orientation 0 leaves the preview unrotated; only the saved photo is rotated, in
                // pictureCallback.
                camera.setDisplayOrientation(0);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never returns to the app under the lock: it opens the home screen and finishes every
     * activity in this task affinity.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finishAffinity();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }

    /**
     * Cancelling the signal stops the fingerprint scan while the screen is away; onResume starts
     * it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (authenticator != null && authenticator.cancellationSignal != null) {
            authenticator.cancellationSignal.cancel();
        }
    }


    /**
     * Ignored entirely when the fingerprint pref is off. It mirrors handlePatternResult, but shows
     * toasts instead of error text and a shake.
     */
    @Override
    public void onFingerprintResult(boolean success) {
        if (prefs.isFingerprintEnabled()){
            if (success) {

                wrongPattern = false;

                // Unlike the pattern path, attemptCount is reset here only when the success-photo
                // branch runs.
                if (prefs.isTheifEnabled() && prefs.isSuccUnlockEnabled()) {
                    try {
                        if (prefs.isSoundSuccUnlockEnabled()) {
                        }
                        // Same hand-off as for a correct pattern: pictureCallback releases the
                        // camera and thread after saving.
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }
                    // Reset attempt
                    attemptCount = 1;
                }
                // Fingerprint is OK
                LockState.unlocked = true;

                // Same close rule as a correct pattern: only this screen for its own package, the
                // whole task affinity for others.
                if (packageId.equals(getPackageName())) {
                    finish();
                } else {
                    finishAffinity();
                }

            } else {
                // Display some error

                if (prefs.isTheifEnabled() && prefs.isUnsuccUnlockEnabled()) {
                    // After how many attempts the photo should be clicked
                    if (prefs.getUnlockAttemptLimit() == attemptCount) {
                        // Set before the photo, whose callback picks the .wrong folder by it.
                        wrongPattern = true;
                        try {
                            if (prefs.isSoundUnsuccUnlockEnabled()) {
                            }
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();

                        // Wrong fingerprint, vibrate
                        vibrator.vibrate(500);

                        wrongPattern = true;

                        // Reset attempt
                        attemptCount = 1;
                    } else {
                        Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();

                        // Wrong fingerprint, vibrate
                        vibrator.vibrate(500);

                        wrongPattern = true;

                        // Increment attempt count
                        attemptCount++;
                    }
                } else {
                    Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();

                    // Wrong fingerprint, vibrate
                    vibrator.vibrate(500);

                    wrongPattern = true;
                }

            }
        }

    }

    /**
     * Errors and help messages from the authenticator are ignored, so the screen shows nothing for
     * them.
     */
    @Override
    public void onFingerprintError(String message) {

    }

    @Override
    public void onFingerprintHelp(String message) {

    }

}
