/*
 * Shows a lock screen for the package named in the "GET_PACKAGEID" extra and closes it when the
 * drawn pattern matches the stored code or a fingerprint authenticates. The pattern view's
 * listener normalizes the drawn pattern, picks either the stored pattern code or the single-app
 * password, and passes both to verifyPattern. Fingerprint results arrive through
 * onFingerprintResult, and both paths share attemptCount and wrongPattern. A camera preview is set
 * up through a background HandlerThread, and pictureCallback saves intruder photos to a wrong or
 * right folder. successPicturePending keeps the camera and its thread alive past the screen's
 * close until a success photo is written, and fingerprint listening starts in onResume and is
 * cancelled in onPause.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.personal.adsdk.AppOpenManager;
import com.personal.adsdk.Globals;

import app.lock.StorageDirs;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.LockState;

import app.ads.AdManager;

import app.fingerprint.ui.CustomPatternCameraTask;
import app.fingerprint.ui.CustomPatternDismissListener;
import app.fingerprint.ui.CustomPatternRecoveryListener;

import util.ViewInflater;
import com.bumptech.glide.Glide;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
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

public class CMTFAL2207_2207_AppCustomPatternLockActivity extends AppCompatActivity implements FingerprintAuthenticator.FingerprintCallback {
    public ImageView appIconView;
    public TextView appNameView;
    public TextView errorView;
    public TextView forgetView;
    /**
     * Looked up only on the first onResume, so both stay null before then.
     */
    public FrameLayout adContainer, nativeContainer;
    public AppLockPrefs appLockPrefs;


    public LinearLayout fingerActiveLayout, fingerInactiveLayout;


    public Animation shakeAnimation;
    public Vibrator vibrator;


  /**
   * Read by pictureCallback to pick the wrong or right folder. It is true after any failed attempt
   * and false after a success.
   */
  public Boolean wrongPattern = false;
    /**
     * Replaced in onCreate by the intent extra. Comparing it with getPackageName() decides whether
     * only this screen closes or the whole task does.
     */
    public String packageId = "";


    /**
     * Assigned the back-facing id in the static initializer at the end of the class.
     * surfaceCreated hands cameraId, not this value, to the camera task.
     */
    public static final int defaultCameraId;
    public SurfaceHolder surfaceHolder;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    /**
     * Stays null unless initFingerprint gets all the way through cipher setup. Every place that
     * starts a fingerprint scan first checks that it is non-null.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyStore keyStore = null;
    /**
     * Created in initFingerprint before the keyguard check, so it can exist even when no crypto
     * object was made. onPause checks it for null because initFingerprint may never have run.
     */
    public FingerprintAuthenticator authenticator;
    public FingerprintManagerCompat fingerprintChecker;
    public KeyGenerator keyGenerator = null;


    public SurfaceView previewSurface;


    /**
     * Limits the ad and app-icon setup in onResume to the first resume.
     */
    public boolean firstResume = true;

    public CMTFAL2207_2207_PatternLockView patternLockView;

    @Override
    public void onFingerprintResult(boolean authenticationStatus) {
        // Results are ignored entirely while the fingerprint option is off.
        if (appLockPrefs.isFingerprintEnabled()) {
            if (authenticationStatus) {

              wrongPattern=false;

                if (appLockPrefs.isTheifEnabled()) {
                    if (appLockPrefs.isSuccUnlockEnabled()) {
                        try {
                            appLockPrefs.isSoundSuccUnlockEnabled().booleanValue();
                            // Raised before takePicture so that releaseCamera and onDestroy,
                            // reached through finish below, leave the camera and its thread open
                            // for the callback. If takePicture throws, for example while camera is
                            // still null, the flag is cleared so a normal release can happen.
                            successPicturePending = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            successPicturePending = false;
                            e.printStackTrace();
                        }
                        // On this path the counter resets only when a success photo is attempted,
                        // whereas verifyPattern resets it on every success.
                        attemptCount = 1;
                    }
                }
                LockState.unlocked = true;

                // For this app's own package only this screen closes. For any other package,
                // finishAffinity closes every activity of this task.
                if (this.packageId.equals(getPackageName())) {
                    finish();
                } else {
                    finishAffinity();
                }

            } else {
                if (appLockPrefs.isTheifEnabled()) {
                    if (appLockPrefs.isUnsuccUnlockEnabled()) {
                        // The counter starts at 1 and returns to 1 once it equals the limit. With
                        // a limit of 3, the photo is taken on the 3rd, 6th, 9th and so on
                        // consecutive failure, and failed patterns count toward the same total.
                        if (appLockPrefs.getUnlockAttemptLimit() == attemptCount) {
                            // Set before the photo, whose callback picks the .wrong folder by it.
                            wrongPattern = true;
                            try {
                                appLockPrefs.isSoundUnsuccUnlockEnabled().booleanValue();
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Failure feedback here is a toast plus a 500 ms vibration, where the
                            // pattern path uses the error text and shake animation instead.
                            Toast.makeText(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();

                            this.vibrator.vibrate(500L);
                            wrongPattern = true;
                            attemptCount = 1;
                        } else {
                            Toast.makeText(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                            this.vibrator.vibrate(500L);
                            wrongPattern = true;
                            attemptCount++;
                        }
                    } else {
                        // With failure photos off, the counter is left unchanged.
                        Toast.makeText(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                        this.vibrator.vibrate(500L);
                        wrongPattern = true;
                    }
                } else {
                    Toast.makeText(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                    this.vibrator.vibrate(500L);
                    wrongPattern = true;
                }
            }
        }
    }

    /**
     * Errors and help messages are ignored; the pattern stays available as the way to unlock.
     */
    @Override
    public void onFingerprintError(String error) {
    }

    @Override
    public void onFingerprintHelp(String help) {
    }

   /**
    * One-based count of consecutive failed attempts, shared by the pattern and fingerprint paths,
    * and reset to 1 in onCreate.
    */
   public int attemptCount=1;
    /**
     * Builds the cipher that fingerprint scans are tied to: an AES key under the alias
     * "default_key" that requires user authentication, and an AES/CBC/PKCS7 cipher set up for
     * encryption with that key. A new key is generated on every call. Exceptions that escape this
     * method are caught by its caller in onCreate, which leaves cryptoObject null.
     */
    @TargetApi(23)
    public final void initFingerprint() {
        // A failure here is only printed, which leaves keyStore null; the later load then throws,
        // and that exception is caught in onCreate.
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
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException exception) {
            // Turned into an unchecked exception, so onCreate's catch ends fingerprint setup.
            throw new RuntimeException("Failed to get an instance of Cipher", exception);
        }
        this.keyguardManager = getSystemService(KeyguardManager.class);
        this.fingerprintManager = getSystemService(FingerprintManager.class);
        this.authenticator = new FingerprintAuthenticator(this.fingerprintManager, this, this);
        // Without a secure lock screen the method returns before any key exists, so cryptoObject
        // stays null and scanning is never started.
        if (!this.keyguardManager.isKeyguardSecure()) {
            Toast.makeText(this, "Lock screen not set up.\nGo to 'Settings -> Security -> Fingerprint' to set up a fingerprint", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The Android keystore must be loaded with a null parameter before keys can be made or
            // read.
            this.keyStore.load(null);
            // The block mode and padding must match the cipher transformation requested above,
            // or init fails.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            this.keyGenerator.init(builder.build());
            this.keyGenerator.generateKey();
            boolean cipherInitialized = true;
            try {
                this.keyStore.load(null);
                // This throws KeyPermanentlyInvalidatedException when the enrolled fingerprints
                // change after the key was made.
                defaultCipher.init(Cipher.ENCRYPT_MODE, (SecretKey) this.keyStore.getKey("default_key", null));
            } catch (KeyPermanentlyInvalidatedException e) {
                // Either failure leaves cryptoObject unset, which disables fingerprint scanning
                // for this screen.
                cipherInitialized = false;
                Toast.makeText(this, "Keys are invalidated after created. Retry the purchase\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
                cipherInitialized = false;
                Toast.makeText(this, "Failed to init cipher", Toast.LENGTH_SHORT).show();
            }
            if (cipherInitialized) {
                this.cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
            }
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views and prefs are set up before the listeners that use them, and the
        // fingerprint setup must finish before onResume tries to start a scan.
        super.onCreate(savedInstanceState);

        // Static flag raised when this screen is created; nothing in this class lowers it.
        AppOpenManager.lockScreenShown = true;

        setContentView(R.layout.cmtfal2207_2207_activity_app_custom_pattern_lock);

        AppState.applyThemeColor(this, "");

        RelativeLayout root = findViewById(R.id.Cmtfal22072207root);

        appIconView = findViewById(R.id.Cmtfal22072207ivAppIcon);
        appNameView = findViewById(R.id.Cmtfal22072207tvAppName);
        errorView = findViewById(R.id.Cmtfal22072207tvError);
        TextView infoView = findViewById(R.id.Cmtfal22072207tvInfo);

        forgetView = findViewById(R.id.Cmtfal22072207tvForget);
        this.patternLockView = findViewById(R.id.Cmtfal22072207patternLockView);
        this.fingerInactiveLayout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        this.fingerActiveLayout = findViewById(R.id.Cmtfal22072207lytFingerActive);

        SpannableString content = new SpannableString("Forgot Password?");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgetView.setText(content);
        new ActivityTracker(this);
        appLockPrefs = new AppLockPrefs(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);

        // Creates the intruder folders up front, because pictureCallback writes into their wrong
        // and right subfolders and a FileOutputStream cannot create missing parent folders.
        StorageDirs.createIntruderDirs(this);

        // The stored names must match drawables in this package. getIdentifier returns 0 for an
        // unknown name, and getDrawable(0) throws, with nothing here to catch it.
        String normalDotName = appLockPrefs.getThemeCustomNo();
        Resources res = getResources();
        Drawable normalDot = res.getDrawable(res.getIdentifier(normalDotName, "drawable", getPackageName()));

        String activeDotName = appLockPrefs.getThemeCustomNo1();
        Drawable activeDot = res.getDrawable(res.getIdentifier(activeDotName, "drawable", getPackageName()));

        patternLockView.setThemeDrawables(normalDot, activeDot);


        try {
            // If the package is not installed or the extra is missing, the icon and label lookups
            // throw; the error is printed and the layout's defaults stay.
            packageId = getIntent().getStringExtra("GET_PACKAGEID");
            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("GET_PACKAGEID"))).into(appIconView);

            PackageManager packageManager = getApplicationContext().getPackageManager();
            appNameView.setText((String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getIntent().getStringExtra("GET_PACKAGEID"), PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The preview surface is optional in the layout. Without it no surface callback is added,
        // camera stays null, and every takePicture call ends in its catch block.
        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(this.surfaceCallback);
        }

        this.fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tapping the fingerprint area starts a new scan, except while the locker
                    // service reports itself active or no crypto object exists.
                    if (appLockPrefs.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive && cryptoObject != null) {
                        authenticator.startAuth(fingerprintManager, cryptoObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The key and cipher are prepared only when the option is on, the sensor is present and at
        // least one finger is enrolled; otherwise cryptoObject stays null.
        if (appLockPrefs.isFingerprintEnabled()) {
            try {
                this.fingerprintChecker = FingerprintManagerCompat.from(this);
                if (this.fingerprintChecker.isHardwareDetected()) {
                    if (fingerprintChecker.hasEnrolledFingerprints()) {
                        initFingerprint();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Which layout shows depends only on the preference, not on whether initFingerprint
        // succeeded.
        if (appLockPrefs.isFingerprintEnabled()) {
            this.fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            this.fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }



        if (appLockPrefs.isInvisiblePatternEnabled()) {
            this.patternLockView.pathVisible = false;
        } else {
            this.patternLockView.pathVisible = true;
        }
        // Redraws the view so the path visibility setting takes effect at once.
        patternLockView.invalidate();
        patternLockView.patternListener = pattern -> {

            // Strips brackets and dashes, so a string such as "[1-5-9]" becomes "159" before it is
            // compared with the stored code.
            String pass = pattern.pattern.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("-", "").trim();

            // Runs before the AppState fields below are read.
            appLockPrefs.applyPackageSettings(packageId);
            String lock_password = "";


            String singleAppPassword = AppState.singleAppPassword;
            int lockMode = AppState.lockMode;


            // System settings and normal mode use the stored lock password; single-app mode uses its own.
            if ("com.android.settings".equalsIgnoreCase(packageId) || !AppState.singleAppLock) {
                lock_password = appLockPrefs.getPatternCode();
            } else {
                lock_password = singleAppPassword;
            }
            // All unlock or failure handling happens here. The value returned below only tells
            // the pattern view to show the pattern as correct or wrong.
            verifyPattern(pass, lock_password);
            // The same exact string comparison as verifyPattern decides which code is returned.
            if (pass.equals(lock_password)) {
                return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT;
            } else {
                return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR;
            }
        };


        forgetView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                appLockPrefs.applyPackageSettings(packageId);
                // Single-app mode shows an in-place dialog that takes a recovery code. Otherwise a
                // flag is set and the recovery-code activity is opened.
                if (AppState.singleAppLock) {
                    AppState.singleAppForgetShown = true;

                    Dialog dialog = new Dialog(CMTFAL2207_2207_AppCustomPatternLockActivity.this, R.style.cmtfal2207_2207_MyDialog);
                    // The no-title feature must be requested before the dialog content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ViewInflater.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_singleapp_forget_pwd);
                    ImageView closeButton = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    TextView edtCode = dialog.findViewById(R.id.Cmtfal22072207edtCode);
                    TextView btnViewpasssword = dialog.findViewById(R.id.Cmtfal22072207tvViewPwd);

                    // Loads a native ad into the dialog's own container, separate from the
                    // screen's ad container.
                    AdManager.getInstance(CMTFAL2207_2207_AppCustomPatternLockActivity.this)
                            .showNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
                    closeButton.setOnClickListener(new CustomPatternDismissListener(CMTFAL2207_2207_AppCustomPatternLockActivity.this, dialog));
                    btnViewpasssword.setOnClickListener(new CustomPatternRecoveryListener(CMTFAL2207_2207_AppCustomPatternLockActivity.this, edtCode, dialog));
                    dialog.show();

                } else {
                    AppState.forgetShown = true;
                    startActivity(new Intent(CMTFAL2207_2207_AppCustomPatternLockActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
                }
            }
        });
        // Every newly created screen starts counting failures from 1.
        this.attemptCount = 1;
    }

    /**
     * Compares the normalized pattern with the expected password as exact strings. On a match it
     * may take a success photo, resets the counter, marks the lock as open and closes the screen.
     * On a mismatch it shows the error text, shakes it, vibrates and clears the pattern, and takes
     * a failure photo whenever the counter reaches the attempt limit.
     */
    public void verifyPattern(String pass, String lock_password) {
        if (pass.equals(lock_password)) {

            wrongPattern=false;

            if (appLockPrefs.isTheifEnabled()) {
                if (appLockPrefs.isSuccUnlockEnabled()) {

                    try {
                        appLockPrefs.isSoundSuccUnlockEnabled().booleanValue();
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }
                }
            }
            // Reset on every successful pattern, whether or not a photo was taken.
            attemptCount = 1;
            LockState.unlocked = true;

            if (this.packageId.equals(getPackageName())) {
                finish();
            } else {
                finishAffinity();
            }

        } else {
            if (appLockPrefs.isTheifEnabled()) {
                if (appLockPrefs.isUnsuccUnlockEnabled()) {
                    // Same counter rule as the fingerprint path: with a limit of 2, the photo is
                    // taken on the 2nd and 4th consecutive failures.
                    if (appLockPrefs.getUnlockAttemptLimit() == attemptCount) {
                        // Set before the photo, whose callback picks the .wrong folder by it.
                        wrongPattern = true;
                        try {
                            appLockPrefs.isSoundUnsuccUnlockEnabled().booleanValue();
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        errorView.setText("Wrong pattern try again!");
                        errorView.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_black));
                        showWrongPatternAnimation();
                        wrongPattern = true;
                        attemptCount = 1;
                    } else {
                        errorView.setText("Wrong pattern try again!");
                        errorView.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_black));
                        showWrongPatternAnimation();
                        wrongPattern = true;
                        attemptCount++;
                    }
                } else {
                    // With failure photos off, or with intruder capture off below, the counter is
                    // not advanced.
                    errorView.setText("Wrong pattern try again!");
                    errorView.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_black));
                    showWrongPatternAnimation();
                    wrongPattern = true;

                }
            } else {
                errorView.setText("Wrong pattern try again!");
                errorView.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_black));
                showWrongPatternAnimation();
                wrongPattern = true;


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restarts fingerprint listening each time the screen comes back, because onPause
            // cancels the scan.
            if (!CMTFAL2207_2207_LockerService.serviceActive && this.cryptoObject != null) {
                authenticator.startAuth(fingerprintManager, cryptoObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstResume) {
            adContainer = findViewById(R.id.Cmtfal22072207fl_ad);
            nativeContainer = findViewById(R.id.Cmtfal22072207native_container);

            // The native ad is shown only when a network is available and ad mode is 1. Otherwise
            // the container is made INVISIBLE, which keeps its space, and the app icon is shown
            // instead.
            if ((!Globals.isNetworkAvailable(this)) || AdManager.nativeAdMode != 1) {
                adContainer.setVisibility(View.INVISIBLE);
                appIconView.setVisibility(View.VISIBLE);

            } else {
                adContainer.setVisibility(View.VISIBLE);
                appIconView.setVisibility(View.GONE);

                AdManager.getInstance(this).showNativeAd(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1", AdManager.nativeAdIds[1], "", 0);

            }
            firstResume = false;
        }
    }


    /**
     * Handed to the camera task in surfaceCreated to choose which camera to open.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Null until a camera is assigned and again after releaseCamera. Every use here either checks
     * it for null or catches the exception a null value causes.
     */
    public Camera camera = null;

    /**
     * Picks a preview size with AppState.getOptimalPreviewSize, using the first supported size as
     * the target. Parameters are applied only when a size comes back, and any failure is printed
     * and ignored.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters param = camera.getParameters();
            List<Camera.Size> sizes = param.getSupportedPreviewSizes();
            Camera.Size optimalSize = AppState.getOptimalPreviewSize(sizes, sizes.get(0).width, sizes.get(0).height);
            if (optimalSize != null) {
                param.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Saves the captured photo into the wrong or right intruder folder, rotated by 270 degrees, then restarts the preview;
    // after a success photo it releases the camera and ends the camera thread.
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            try {

                // Names are built as packageId_IMG_yyyyMMdd_HHmmss.jpg. Two photos for the same
                // package within one second therefore land on the same file, and the second
                // overwrites the first.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                File intruderDir = new File(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + "");

                File mediaFile;

                if (wrongPattern) {
                    mediaFile = new File(intruderDir + File.separator + StorageDirs.wrongFolderName + File.separator + packageId + "_IMG_" + timeStamp + ".jpg");

                } else {
                    mediaFile = new File(intruderDir + File.separator + StorageDirs.rightFolderName + File.separator + packageId + "_IMG_" + timeStamp + ".jpg");

                }

                // The raw JPEG is written first so it can be decoded from the file. The decoded
                // image is then rotated and written back over the same file.
                try (FileOutputStream out = new FileOutputStream(mediaFile)) {
                    out.write(data);
                }

                Bitmap bitmap = BitmapFactory.decodeFile(mediaFile.getPath());

                Matrix matrix = new Matrix();
                // A 270-degree turn swaps the sides, so a 640×480 capture is saved as 480×640.
                matrix.postRotate(270);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                    // Re-encoded at JPEG quality 85, replacing the raw bytes written above.
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                    fos.flush();
                }

                // Pauses the thread running this callback for two seconds before the preview
                // restarts.
                Thread.sleep(2000);

                startPreview();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                // The flag must be cleared first, because releaseCamera returns early while it is
                // set. This block sits after the catch, so the camera and thread are released even
                // when saving failed.
                successPicturePending = false;
                releaseCamera();
                cameraHandler.getLooper().quitSafely();
            }
        }
    };
    /**
     * Created on the first surfaceCreated and reused on later ones, so at most one camera thread
     * is started per screen.
     */
    public Handler cameraHandler = null;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;

    // Releases the camera and posts the camera task for the selected camera id to a background thread.
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            // The id is read once here, so the task uses the value current at surface creation.
            int localCameraId = cameraId;
            try {
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }

                // Any camera still held is released before the task is posted, so two cameras are
                // never held at once.
                releaseCamera();
                cameraHandler.post(new CustomPatternCameraTask(CMTFAL2207_2207_AppCustomPatternLockActivity.this, localCameraId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // While a success photo is pending, this release is skipped and pictureCallback
            // releases the camera instead.
            releaseCamera();
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Re-attaches the preview to the holder after a size or format change.
            startPreview();
        }
    };


    /**
     * camera is set back to null, so repeated calls and a later startPreview do nothing until a
     * new camera is assigned. While a success photo is pending it does nothing; the picture
     * callback releases the camera.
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
     * Shakes the error text, vibrates for 500 ms and clears the drawn pattern so the next try
     * starts empty.
     */
    public final void showWrongPatternAnimation() {
        errorView.startAnimation(this.shakeAnimation);
        this.vibrator.vibrate(500);
        this.patternLockView.clearPattern();

    }

    public void startPreview() {
        try {
            // With no surface there is nothing to draw into, so the preview is not started.
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
                // The preview is stopped before the display is changed, then started again with
                // orientation 0.
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(0);
                camera.startPreview();
            }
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

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the signal ends the running scan; onResume starts a new one.
        if (authenticator != null && authenticator.cancellationSignal != null) {
            authenticator.cancellationSignal.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Sends the user to the home screen rather than back to the locked app, and
            // finishAffinity closes this task so the lock screen does not stay behind.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static {
        defaultCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

}
