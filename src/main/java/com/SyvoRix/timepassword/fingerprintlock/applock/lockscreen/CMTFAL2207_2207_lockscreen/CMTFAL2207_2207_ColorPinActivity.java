/*
 * Lock screen that unlocks with a four-digit PIN or a fingerprint, optionally photographing the
 * person at the device after a successful unlock or after repeated failures. Digit taps fill
 * pinList and the four dots; at four digits the entry is compared with the stored PIN, while
 * fingerprint results arrive through onFingerprintResult after initCrypto has built a
 * keystore-backed cipher. Both paths share wrongPin and failedAttempts, which decide when a photo
 * is taken and which folder it is saved in. The camera runs on a handler thread created when the
 * preview surface appears. The successPicturePending flag keeps that camera and thread alive past
 * finishAffinity until the success photo is written.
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
import com.personal.adsdk.Globals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.ads.AdManager;
import app.fingerprint.ui.ColorPinCameraStarter;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.StorageDirs;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class CMTFAL2207_2207_ColorPinActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {

    /**
     * Views bound in onCreate; the four dots mirror pinCount, not pinList directly.
     */
    public ImageView appIcon, dot1, dot2, dot3, dot4, backspaceButton;
    public TextView num1Text, num2Text, num3Text, num4Text, num5Text, num6Text, num7Text, num8Text, num9Text, num0Text, errorText, forgetText;
    public LinearLayout dotsLayout, fingerInactiveLayout, fingerActiveLayout;
    /**
     * Digits entered so far, in order; compared with the stored PIN only when it holds exactly
     * four.
     */
    public ArrayList<Integer> pinList;
    public static final int ZERO = 0;
    /**
     * pinCount tracks how many dots are filled and is kept in step with pinList by onClick,
     * backspace and clearPin. cameraId is passed unchanged to the camera starter. failedAttempts
     * counts wrong PINs and failed fingerprints together.
     */
    public int pinCount = ZERO, cameraId = 1, failedAttempts = 0;
    /**
     * True after the latest failed attempt; the picture callback reads it when it runs to choose
     * the wrong or right folder.
     */
    public Boolean wrongPin = false;
    /**
     * Held camera, or null; releaseCamera and restartPreview both check for null before use.
     */
    public Camera camera = null;
    public RelativeLayout rootLayout;
    public AppLockPrefs appLockPrefs;
    public Vibrator vibrator;


    //fp
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public FingerprintManagerCompat fingerprintChecker;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintAuthenticator fingerprintAuthenticator;

    public FrameLayout adFrame;
    public FrameLayout nativeContainer;

    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    /**
     * Created once by surfaceCreated and reused on later surface recreations; its looper is quit
     * in onDestroy or by the picture callback.
     */
    public android.os.Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;

    /**
     * Receives the JPEG bytes from camera.takePicture, writes them to disk, then rewrites the same
     * file rotated by 270 degrees. The file name carries the package name and a timestamp to the
     * second, so two photos in the same second share a name and the later one replaces the
     * earlier.
     */
    public Camera.PictureCallback pictureCallback = (data, cam) -> {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File filepath = new File(
                    getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + "");
            File pictureFile;
            // wrongPin is read here, when the callback runs, not when the photo was requested.
            if (wrongPin) {
                pictureFile = new File(filepath + "" + File.separator + StorageDirs.wrongFolderName + "" + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
            } else {
                pictureFile = new File(filepath + "" + File.separator + StorageDirs.rightFolderName + "" + File.separator + getPackageName() + "_IMG_" + timeStamp + ".jpg");
            }
            // The raw bytes are saved first so BitmapFactory can decode them back from the file.
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(data);
            fos.close();

            Bitmap realImage = BitmapFactory.decodeFile(pictureFile.getPath());
            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            // Rotating with a Matrix swaps width and height, for example a 640 by 480 capture
            // comes out 480 by 640, and filtering is on for a smooth result.
            Bitmap newBitmap = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), matrix, true);
            FileOutputStream fileOutStr = new FileOutputStream(pictureFile);
            // Overwrites the raw file with the rotated image at JPEG quality 85.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutStr);
            fileOutStr.flush();
            fileOutStr.close();

            // Pauses two seconds before the preview is started again after the capture.
            Thread.sleep(2000);
            restartPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A success photo held the camera past the screen's close: release it now.
        if (successPicturePending) {
            successPicturePending = false;
            releaseCamera();
            cameraHandler.getLooper().quitSafely();
        }
    };

    /**
     * Ties camera lifetime to the preview surface: open on create, release on destroy, restart
     * preview on size or format change.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                // The thread is made only once, so a surface recreated after returning from the
                // background reuses the same handler.
                if (cameraHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
                    handlerThread.start();
                    cameraHandler = new Handler(handlerThread.getLooper());
                }

                // Any camera still held is freed before the starter runs on the camera thread, so
                // the starter begins without a camera held.
                releaseCamera();
                cameraHandler.post(new ColorPinCameraStarter(CMTFAL2207_2207_ColorPinActivity.this, cameraId));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            releaseCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            restartPreview();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cmtfal2207_2207_activity_color_pin);

        rootLayout = findViewById(R.id.Cmtfal22072207root);
        appIcon = findViewById(R.id.Cmtfal22072207ivAppIcon);
        dotsLayout = findViewById(R.id.Cmtfal22072207lytDots);
        errorText = findViewById(R.id.Cmtfal22072207tvError);
        dot1 = findViewById(R.id.Cmtfal22072207ivDot1);
        dot2 = findViewById(R.id.Cmtfal22072207ivDot2);
        dot3 = findViewById(R.id.Cmtfal22072207ivDot3);
        dot4 = findViewById(R.id.Cmtfal22072207ivDot4);
        num1Text = findViewById(R.id.Cmtfal22072207num1);
        num2Text = findViewById(R.id.Cmtfal22072207num2);
        num3Text = findViewById(R.id.Cmtfal22072207num3);
        num4Text = findViewById(R.id.Cmtfal22072207num4);
        num5Text = findViewById(R.id.Cmtfal22072207num5);
        num6Text = findViewById(R.id.Cmtfal22072207num6);
        num7Text = findViewById(R.id.Cmtfal22072207num7);
        num8Text = findViewById(R.id.Cmtfal22072207num8);
        num9Text = findViewById(R.id.Cmtfal22072207num9);
        num0Text = findViewById(R.id.Cmtfal22072207num0);
        backspaceButton = findViewById(R.id.Cmtfal22072207numback);
        fingerInactiveLayout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.Cmtfal22072207lytFingerActive);
        forgetText = findViewById(R.id.Cmtfal22072207tvForget);

        // The underline span covers the whole string, from index 0 to its length.
        SpannableString spannableString = new SpannableString("Forgot Password?");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        forgetText.setText(spannableString);


        // Only the ten digit views use this activity as listener; backspace and the fingerprint
        // area get their own listeners below.
        num1Text.setOnClickListener(this);
        num2Text.setOnClickListener(this);
        num3Text.setOnClickListener(this);
        num4Text.setOnClickListener(this);
        num5Text.setOnClickListener(this);
        num6Text.setOnClickListener(this);
        num7Text.setOnClickListener(this);
        num8Text.setOnClickListener(this);
        num9Text.setOnClickListener(this);
        num0Text.setOnClickListener(this);
        appLockPrefs = new AppLockPrefs(this);
        new ActivityTracker(this);
        pinList = new ArrayList<>();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        // A custom background colour applies only for theme 1 with a stored colour; an empty
        // colour string is skipped, which keeps Color.parseColor from receiving it.
        if (appLockPrefs.getThemeNo() == 1) {
            if (!appLockPrefs.getThemeColorCode().isEmpty()) {
                rootLayout.setBackgroundColor(Color.parseColor(appLockPrefs.getThemeColorCode()));
                AppState.applyThemeColor(CMTFAL2207_2207_ColorPinActivity.this, appLockPrefs.getThemeColorCode());
            }
        }
        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        // Tapping the fingerprint area restarts listening, but only when fingerprint is enabled,
        // the locker service flag is off and initCrypto produced a crypto object.
        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (appLockPrefs.isFingerprintEnabled()) {
                        if (!CMTFAL2207_2207_LockerService.serviceActive) {
                            if (cryptoObject != null) {
                                fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (appLockPrefs.isFingerprintEnabled()) {
            try {
                fingerprintChecker = FingerprintManagerCompat.from(this);
                // Crypto is set up only when the device has a sensor and at least one enrolled
                // finger; otherwise cryptoObject stays null and no listening starts.
                if (fingerprintChecker.isHardwareDetected() && fingerprintChecker.hasEnrolledFingerprints()) {
                    initCrypto();
                }
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only one of the two fingerprint layouts is visible, following the same preference that
        // gates listening.
        if (appLockPrefs.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }

        // A long press on backspace clears the whole entry; returning false lets the normal click
        // also be delivered.
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearPin();
                return false;
            }
        });
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored when nothing is entered. Otherwise one is taken off pinCount and the
                // dots are redrawn for the new count, for example three entered digits become
                // count 2 with the first two dots filled; then the last digit is dropped.
                if (pinList.size() > ZERO) {
                    if (pinCount >= ZERO) {
                        pinCount--;
                    }
                    switch (pinCount) {
                        case 0:
                            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            break;
                        case 1:
                            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            break;
                        case 2:
                            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            break;
                        case 3:
                            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            break;
                        case 4:
                            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                            break;
                    }
                    pinList.remove(pinList.size() - 1);
                }
            }
        });

        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set on shared AppState before the recovery screen opens.
                AppState.backFromChooseScreen = true;
                startActivity(new Intent(CMTFAL2207_2207_ColorPinActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
            }
        });

        // A new instance starts counting failures from zero.
        failedAttempts = 0;

    }

    /**
     * Prepares fingerprint authentication: an AES/CBC/PKCS7 cipher initialised for encryption with
     * an AndroidKeyStore key that needs user authentication, wrapped in a CryptoObject. On
     * failure, such as no secure lock screen, an invalidated key or a keystore error, it shows a
     * toast and leaves cryptoObject null.
     */
    public final void initCrypto() {
        try {
            // Errors getting the keystore or generator are only printed here; a null keystore or
            // generator then fails in the later steps.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        Cipher cipher;
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        // The authenticator is built before the secure-lock check, so it exists even when the
        // method returns early; onPause and onResume rely on that non-null instance.
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);

        // A key that requires user authentication can only be generated once a secure lock screen
        // is set, so without one the method stops here.
        if (!keyguardManager.isKeyguardSecure()) {
            Toast.makeText(this, "Lock screen not set up.\nGo to 'Settings -> Security -> Fingerprint' to set up a fingerprint", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder;
            // The key is regenerated under the same alias on every call, replacing any earlier
            // one.
            builder = new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }

        boolean cipherInitialized = false;
        try {
            keyStore.load(null);
            // Reloading the keystore then fetching the key by alias gives the cipher the freshly
            // generated key; a key invalidated, for example by a newly enrolled finger, lands in
            // the first catch.
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("default_key", null));
            cipherInitialized = true;
        } catch (KeyPermanentlyInvalidatedException e) {
            Toast.makeText(this, "Keys are invalidated after created. Retry the purchase\n"
                            + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            Toast.makeText(this, "Failed to init cipher", Toast.LENGTH_SHORT).show();
        }

        // cryptoObject is only assigned after a successful init, so callers can use null to mean
        // fingerprint is unavailable.
        if (cipherInitialized) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }

    @Override
    public void onFingerprintResult(boolean success) {
        if (appLockPrefs.isFingerprintEnabled()) {
            if (success) {
                wrongPin = false;
                if (appLockPrefs.isTheifEnabled() && appLockPrefs.isSuccUnlockEnabled()) {
                    failedAttempts = 0;
                    try {
                        appLockPrefs.isSoundSuccUnlockEnabled();
                        // Set before takePicture so the release calls made during finishAffinity
                        // leave the camera open until the callback saves the photo; cleared again
                        // if takePicture throws, for example on a null camera.
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }

                }
                // Leaves the lock screen for the main screen, or first for setting a recovery code
                // when none is stored, and finishes every activity in this task.
                if (appLockPrefs.isRecoveryCodeSet()) {
                    startActivity(new Intent(this, CMTFAL2207_2207_Init_MainActivity.class));
                } else {
                    startActivity(new Intent(this, CMTFAL2207_2207_SetRecoveryCodeActvity.class));
                }
                finishAffinity();
            } else {
                if (appLockPrefs.isTheifEnabled() && appLockPrefs.isUnsuccUnlockEnabled()) {
                    // A photo is taken on the failure that finds the count equal to the limit.
                    // With a limit of 2, the first two failures raise the count to 1 and 2, and
                    // the third sees 2, takes the photo, resets to 0 and then counts itself,
                    // leaving 1.
                    if (appLockPrefs.getUnlockAttemptLimit() == failedAttempts) {
                        failedAttempts = 0;
                        try {
                            appLockPrefs.isSoundUnsuccUnlockEnabled();
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                vibrator.vibrate(500);
                // wrongPin and the counter change after the capture request, so a photo taken here
                // is filed by whatever wrongPin holds when its callback runs.
                wrongPin = true;
                failedAttempts++;
            }
        }
    }

    @Override
    public void onFingerprintError(String message) {
    }

    @Override
    public void onFingerprintHelp(String message) {
    }

    @Override
    public void onClick(View view) {
        int number = -1;
        switch (view.getId()) {
            case R.id.Cmtfal22072207num1:
            // The default branch shares the first case, so any unmatched view counts as the digit
            // 1.
            default:
                number = 1;
                break;
            case R.id.Cmtfal22072207num2:
                number = 2;
                break;
            case R.id.Cmtfal22072207num3:
                number = 3;
                break;
            case R.id.Cmtfal22072207num4:
                number = 4;
                break;
            case R.id.Cmtfal22072207num5:
                number = 5;
                break;
            case R.id.Cmtfal22072207num6:
                number = 6;
                break;
            case R.id.Cmtfal22072207num7:
                number = 7;
                break;
            case R.id.Cmtfal22072207num8:
                number = 8;
                break;
            case R.id.Cmtfal22072207num9:
                number = 9;
                break;
            case R.id.Cmtfal22072207num0:
                number = 0;
                break;
        }
        if (pinList.size() <= 9) {
            if (number != -1) {
                pinList.add(number);
                // pinCount stops growing at 5; the dot switch has no case for 5, so the dots then
                // stay as they were.
                if (pinCount <= 4) {
                    pinCount++;
                }
                switch (pinCount) {
                    default:
                        break;
                    case 1:
                        dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                        dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                        dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                        dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_filled);
                        break;
                }

                StringBuilder pinString = new StringBuilder();
                // Digits are joined without separators, for example 1, 0, 2, 9 becomes "1029", and
                // compared as a string with the stored PIN.
                if (pinList.size() == 4) {
                    for (int i = 0; i < pinList.size(); i++) {
                        pinString.append(pinList.get(i));
                    }
                    if (pinString.toString().equals(appLockPrefs.getPinCode())) {
                        wrongPin = false;
                        if (appLockPrefs.isTheifEnabled() && appLockPrefs.isSuccUnlockEnabled()) {
                            failedAttempts = 0;
                            try {
                                appLockPrefs.isSoundSuccUnlockEnabled();
                                // Same deferred-release rule as in onFingerprintResult: the flag
                                // keeps the camera alive past finishAffinity until the callback
                                // has saved the photo.
                                successPicturePending = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                successPicturePending = false;
                                e.printStackTrace();
                            }
                        }
                        if (appLockPrefs.isRecoveryCodeSet()) {
                            startActivity(new Intent(this, CMTFAL2207_2207_Init_MainActivity.class));
                        } else {
                            startActivity(new Intent(this, CMTFAL2207_2207_SetRecoveryCodeActvity.class));
                        }
                        finishAffinity();
                    } else {
                        if (appLockPrefs.isTheifEnabled() && appLockPrefs.isUnsuccUnlockEnabled()) {
                            // Same threshold rule as for fingerprint failures, and both paths
                            // share the counter, so mixed PIN and fingerprint failures add up
                            // toward the same limit.
                            if (appLockPrefs.getUnlockAttemptLimit() == failedAttempts) {
                                failedAttempts = 0;
                                try {
                                    appLockPrefs.isSoundUnsuccUnlockEnabled();
                                    camera.takePicture(null, null, pictureCallback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
                        errorText.setText("Wrong passcode try again!");
                        // The error text is forced to white, whatever theme colour was applied in
                        // onCreate.
                        errorText.setTextColor(Color.parseColor("#FFFFFF"));
                        dotsLayout.startAnimation(shake);
                        vibrator.vibrate(500);
                        // The entry is cleared at once so the next four taps start a new attempt.
                        clearPin();
                        wrongPin = true;
                        failedAttempts++;
                    }
                }
            }
        }
    }

    /**
     * Empties the entry and all four dots and resets pinCount, keeping it in step with pinList.
     */
    public void clearPin() {
        dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        pinCount = 0;
        pinList.clear();
    }

    /**
     * Passes the first size in the supported list as the target to AppState.getOptimalPreviewSize
     * and applies its choice; a null choice or any camera error leaves the parameters unchanged.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimalSize = AppState.getOptimalPreviewSize(sizes, sizes.get(0).width, sizes.get(0).height);
            if (optimalSize != null) {
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no camera is held, so the repeated calls from pause, destroy and
     * surfaceDestroyed add nothing. While a success photo is pending it does nothing either; the
     * picture callback releases the camera once the photo is saved.
     */
    public final void releaseCamera() {
        if (successPicturePending) return;
        try {
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reattaches the preview to the current surface; does nothing without a surface or a camera.
     * An IOException from setPreviewDisplay is printed and the preview is still started.
     */
    public void restartPreview() {
        try {
            if (surfaceHolder.getSurface() == null) return;
            if (this.camera != null) {
                this.camera.stopPreview();
                try {
                    this.camera.setPreviewDisplay(surfaceHolder);
                    // Display orientation is fixed at 0 degrees, whatever the device rotation.
                    this.camera.setDisplayOrientation(ZERO);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                this.camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fingerprint listening stops while the screen is away; onResume starts it again.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null) {
            fingerprintAuthenticator.cancellationSignal.cancel();
        }
    }

    /**
     * Lets setupAds run only on the first resume of this instance, not on every return from the
     * background.
     */
    public boolean firstResume = true;
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (firstResume) {
                setupAds();
                firstResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listening restarts only when an earlier signal exists and was cancelled, which is the
        // state onPause leaves behind.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null && fingerprintAuthenticator.cancellationSignal.isCanceled()) {
            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
        }
    }

    /**
     * Shows the native ad in place of the app icon when the network is up and the lock-screen ad
     * flag equals 1. Otherwise the ad frame becomes INVISIBLE, still taking its space, and the app
     * icon is shown instead.
     */
    public final void setupAds() {
        adFrame = findViewById(R.id.Cmtfal22072207fl_ad);
        nativeContainer = findViewById(R.id.Cmtfal22072207native_container);
        if (Globals.isNetworkAvailable(this) && AdManager.ads_native_lockScreen == 1) {
            adFrame.setVisibility(View.VISIBLE);
            appIcon.setVisibility(View.GONE);
            AdManager.getInstance(this).showNativeAd(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1", AdManager.ADMOB_NATIVE_IDS[1], "", 0);
        } else {
            adFrame.setVisibility(View.INVISIBLE);
            appIcon.setVisibility(View.VISIBLE);
        }
    }

}
