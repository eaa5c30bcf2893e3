/*
 * Shows a four-digit PIN lock screen for the app named by the GET_PACKAGEID extra, with optional
 * fingerprint unlock; on success it sets LockState.unlocked and closes. Keypad taps fill pinDigits
 * and the four dots, and the fourth digit loads that package's settings and passes the entered and
 * saved codes to checkPasscode. onFingerprintResult applies the same success and failure rules to
 * fingerprint results. When the intruder-photo settings allow it, both paths take a picture with
 * the camera that the surface callback opens on a background handler thread, and pictureCallback
 * files it under a right or wrong folder chosen by hasError. successPicturePending decides whether
 * releaseCamera, onDestroy or the picture callback frees the camera, so all three must agree on
 * it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.personal.adsdk.AppOpenManager;
import com.personal.adsdk.Globals;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.LockState;
import app.lock.StorageDirs;

import app.ads.AdManager;

import app.fingerprint.ui.ColorPinCameraTask;
import app.fingerprint.ui.ColorPinDismissListener;
import app.fingerprint.ui.ColorPinRecoveryListener;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Serves as the click listener for the ten keypad keys and as the fingerprint callback target, so
 * keypad and fingerprint results change the same fields: hasError, failedAttempts and the camera.
 */
public class CMTFAL2207_2207_AppColorPinLockActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {

    public RelativeLayout rootLayout;
    public ImageView appIcon;
    public TextView appNameText;
    public LinearLayout dotsLayout;
    public TextView errorText;
    public ImageView dot1, dot2, dot3, dot4;
    public TextView key1, key2, key3, key4, key5, key6, key7, key8, key9, key0;
    public ImageView backspaceButton;
    public TextView forgetText;
    public LinearLayout fingerInactiveLayout, fingerActiveLayout;
    public AppLockPrefs settings;
    /**
     * Counts the filled dots. Keys raise it to at most 5, backspace lowers it, and resetPinDots
     * sets it back to 0. Only values 1 to 4 change the dot images.
     */
    public int pinLength = 0;
    /**
     * Tells pictureCallback which folder to use: true puts the photo in the wrong folder, false in
     * the right folder. Each result path sets it before it takes the picture.
     */
    public Boolean hasError = false;
    /**
     * Filled in onCreate from the GET_PACKAGEID extra. It names the locked app, picks which
     * per-package settings load, and starts each intruder photo's file name.
     */
    public String targetPackage = "";
    /**
     * Holds the digits entered so far, in order. A wrong code, a long-press on backspace or
     * resetPinDots clears it. Only a list of exactly four digits is checked.
     */
    public ArrayList<Integer> pinDigits;
    public Animation shakeAnimation;
    public Vibrator vibrator;
    public Camera camera = null;

    public FrameLayout adLayout;
    public FrameLayout nativeAdContainer;

    public static final int cameraIndex = 0;
    /**
     * Passed to ColorPinCameraTask in surfaceCreated to choose which camera it opens. It is
     * separate from the static cameraIndex.
     */
    public int cameraId = 1;
    /**
     * One-based number of the current consecutive failure. It starts at 1 and resets to 1 when a
     * photo is taken or a success photo is due. PIN and fingerprint failures share it, so they
     * count toward the same limit.
     */
    public int failedAttempts = 1;
    /**
     * Created on the first surfaceCreated and reused after that. Its looper is stopped either in
     * onDestroy or, when a success photo is pending, at the end of pictureCallback.
     */
    public Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;

    /**
     * Stays null when the layout has no preview surface. startCameraPreview reads it without
     * checking for null.
     */
    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;

    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    public FingerprintManagerCompat fingerprintChecker;
    /**
     * Set only when initFingerprint fully initializes the cipher. A null value here stops onResume
     * and the fingerprint button from starting authentication.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public FingerprintAuthenticator fingerprintAuthenticator;

    /**
     * Saves a captured JPEG as targetPackage_IMG_ followed by a yyyyMMdd_HHmmss timestamp, in the
     * right or wrong intruder folder chosen by hasError, then rewrites that same file rotated. Two
     * photos taken within the same second get the same name, and the later one overwrites the
     * earlier.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                File photo;
                // getExternalFilesDir returns a File, and the + "" turns it into a path string
                // before it is wrapped again. The two subfolders are expected to exist already;
                // onCreate creates the intruder folders before any photo can be taken.
                File rootDir = new File(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + "");
                if (hasError) {
                    File wrongDir = new File(rootDir + File.separator + StorageDirs.wrongFolderName + File.separator);
                    photo = new File(wrongDir + File.separator + targetPackage + "_IMG_" + timeStamp + ".jpg");
                } else {
                    File rightDir = new File(rootDir + File.separator + StorageDirs.rightFolderName + File.separator);
                    photo = new File(rightDir + File.separator + targetPackage + "_IMG_" + timeStamp + ".jpg");
                }
                // The raw bytes are written first so BitmapFactory can decode them from the file.
                // The decoded bitmap is then rotated and written over the same path.
                try (FileOutputStream fos = new FileOutputStream(photo)) {
                    fos.write(data);
                }

                Bitmap bitmapOrg = BitmapFactory.decodeFile(photo.getPath());
                Matrix matrix = new Matrix();
                // Rotates the image by 270 degrees. The preview itself is shown at orientation 0,
                // so only the saved file is turned.
                matrix.postRotate(270);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    // Re-encodes at JPEG quality 85 and replaces the original bytes. An exception
                    // here leaves the unrotated first write on disk.
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    out.flush();
                }

                // Blocks the callback's thread for two seconds before restarting the preview.
                // Taking a picture stops the Camera preview, so startCameraPreview is needed
                // before any later photo. Any exception in this block is only printed, and the
                // pending-photo cleanup below still runs.
                Thread.sleep(2000);
                startCameraPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                successPicturePending = false;
                releaseCamera();
                cameraHandler.getLooper().quitSafely();
            }
        }
    };

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Copies cameraId at the moment the surface appears, so the camera task opens the
            // camera that was selected then.
            int facingIdx = cameraId;

            try {
                // The background thread is created only once. A second surfaceCreated, for example
                // after the surface is rebuilt, posts to the same looper.
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }

                // Releases any camera still held from an earlier surface before the task opens a
                // new one. This does nothing while a success photo is pending.
                releaseCamera();

                cameraHandler.post(new ColorPinCameraTask(CMTFAL2207_2207_AppColorPinLockActivity.this, facingIdx));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Size and format changes only restart the preview on the current holder.
            // configureCamera is not called here.
            startCameraPreview();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Frees the camera when the surface goes away, unless a success photo still needs it.
            releaseCamera();
        }
    };

    @Override
    public void onBackPressed() {
        // Clears AdGate's state before leaving.
        AdGate.reset();

            // Back opens the home screen and ends every activity in this task, instead of
            // returning to the app that was locked.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            finishAffinity();

    }

    @Override
    public void onClick(View v) {
        int digit = -1;
        // Maps each key's view id to its digit. Because default shares a branch with num1, any
        // view id not listed here is entered as 1.
        switch (v.getId()) {
            case R.id.Cmtfal22072207num0:
                digit = 0;
                break;
            case R.id.Cmtfal22072207num1:
            default:
                digit = 1;
                break;
            case R.id.Cmtfal22072207num2:
                digit = 2;
                break;
            case R.id.Cmtfal22072207num3:
                digit = 3;
                break;
            case R.id.Cmtfal22072207num4:
                digit = 4;
                break;
            case R.id.Cmtfal22072207num5:
                digit = 5;
                break;
            case R.id.Cmtfal22072207num6:
                digit = 6;
                break;
            case R.id.Cmtfal22072207num7:
                digit = 7;
                break;
            case R.id.Cmtfal22072207num8:
                digit = 8;
                break;
            case R.id.Cmtfal22072207num9:
                digit = 9;
                break;
        }

        // Accepts up to ten stored digits, but the code is checked only when the list reaches
        // exactly four. Every check either clears the list or closes the screen.
        if (pinDigits.size() <= 9 && digit != -1) {
            pinDigits.add(digit);
            if (pinLength <= 4) {
                pinLength = pinLength + 1;
            }
            // Redraws all four dots from the current count, so a dot left filled by an earlier
            // entry is cleared again.
            switch (pinLength) {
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

            StringBuilder enteredPwd = new StringBuilder();
            // Example: the taps 5, 0, 9, 1 give "5091", which is then compared with the saved
            // code.
            if (pinDigits.size() == 4) {
                // appendPin appends the digit at j and returns the next index
                for (int j = 0; j < pinDigits.size(); ) {
                    j = ViewInflater.appendPin(pinDigits, j, enteredPwd, j, 1);
                }

                // AppState is read only after applyPackageSettings(targetPackage). The
                // forgot-password handler follows the same order before it checks
                // singleAppLock.
                settings.applyPackageSettings(targetPackage);
                String savedPwd = AppState.singleAppPassword;
                int lockType = AppState.lockMode;
                String enteredCode;
                // For the Settings package, or when singleAppLock is false, the code is
                // compared with the global PIN from settings. In every other case it is compared
                // with AppState.singleAppPassword.
                if ("com.android.settings".equalsIgnoreCase(targetPackage) || !AppState.singleAppLock) {
                    enteredCode = enteredPwd.toString();
                    savedPwd = settings.getPinCode();
                } else {
                    enteredCode = enteredPwd.toString();
                }
                // The comparison is case-sensitive through String.equals. A null saved code counts
                // as a mismatch and does not throw.
                checkPasscode(enteredCode, savedPwd);
            }
        }
    }

    /**
     * Handles a finished four-digit entry. A match may take a success photo and then closes the
     * screen. A mismatch shows the error, shakes and clears the dots, and may take an intruder
     * photo once failedAttempts reaches the unlock attempt limit.
     */
    public void checkPasscode(String enteredCode, String savedCode) {
        if (enteredCode.equals(savedCode)) {
            hasError = false;

            if (settings.isTheifEnabled() && settings.isSuccUnlockEnabled()) {
                try {
                    // The sound setting is read, but its value does not change what happens next.
                    settings.isSoundSuccUnlockEnabled().booleanValue();
                    // The flag is set before takePicture so that the finish below, which can
                    // trigger surfaceDestroyed and onDestroy, leaves the camera and thread running
                    // until the photo is saved. If takePicture throws, the flag is cleared so
                    // normal cleanup happens.
                    successPicturePending = true;
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    successPicturePending = false;
                    e.printStackTrace();
                }
                failedAttempts = 1;
            }

            LockState.unlocked = true;
            // When the locked package is this app, only this screen closes. For any other package
            // the whole task is ended, which reveals the app underneath.
            if (targetPackage.equals(getPackageName())) {
                finish();
            } else {
                finishAffinity();
            }
        } else if (settings.isTheifEnabled() && settings.isUnsuccUnlockEnabled()) {
            // Example with a limit of 3: the first wrong code raises failedAttempts to 2, the
            // second raises it to 3, and the third matches the limit, so a photo is taken and the
            // count returns to 1.
            if (settings.getUnlockAttemptLimit() == failedAttempts) {
                // Set before the photo, whose callback picks the .wrong folder by it.
                hasError = true;
                try {
                    settings.isSoundUnsuccUnlockEnabled().booleanValue();
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                errorText.setText("Wrong passcode try again!");
                errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));

                resetPinDots();
                hasError = true;
                // Starts the count again, so the next photo needs another full run of failures up
                // to the limit.
                failedAttempts = 1;
            } else {
                errorText.setText("Wrong passcode try again!");
                errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));

                resetPinDots();
                hasError = true;
                failedAttempts++;
            }
        } else {
            errorText.setText("Wrong passcode try again!");
            errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));

            resetPinDots();
            hasError = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the ad SDK not to show an app-open ad over this lock screen.
        AppOpenManager.suppressAppOpen = true;
        setContentView(R.layout.cmtfal2207_2207_activity_app_color_pin_lock);

        rootLayout = findViewById(R.id.Cmtfal22072207root);
        appIcon = findViewById(R.id.Cmtfal22072207ivAppIcon);
        appNameText = findViewById(R.id.Cmtfal22072207tvAppName);
        dotsLayout = findViewById(R.id.Cmtfal22072207lytDots);
        errorText = findViewById(R.id.Cmtfal22072207tvError);
        dot1 = findViewById(R.id.Cmtfal22072207ivDot1);
        dot2 = findViewById(R.id.Cmtfal22072207ivDot2);
        dot3 = findViewById(R.id.Cmtfal22072207ivDot3);
        dot4 = findViewById(R.id.Cmtfal22072207ivDot4);
        key1 = findViewById(R.id.Cmtfal22072207num1);
        key2 = findViewById(R.id.Cmtfal22072207num2);
        key3 = findViewById(R.id.Cmtfal22072207num3);
        key4 = findViewById(R.id.Cmtfal22072207num4);
        key5 = findViewById(R.id.Cmtfal22072207num5);
        key6 = findViewById(R.id.Cmtfal22072207num6);
        key7 = findViewById(R.id.Cmtfal22072207num7);
        key8 = findViewById(R.id.Cmtfal22072207num8);
        key9 = findViewById(R.id.Cmtfal22072207num9);
        key0 = findViewById(R.id.Cmtfal22072207num0);
        backspaceButton = findViewById(R.id.Cmtfal22072207numback);
        fingerInactiveLayout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.Cmtfal22072207lytFingerActive);
        forgetText = findViewById(R.id.Cmtfal22072207tvForget);

        // Underlines the whole "Forgot Password?" label, from index 0 to its full length.
        SpannableString content = new SpannableString("Forgot Password?");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgetText.setText(content);

        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key0.setOnClickListener(this);
        // Settings are created after the key listeners are attached but before any key can be
        // tapped, since taps arrive only after onCreate returns.
        settings = new AppLockPrefs(this);
        new ActivityTracker(this);

        pinDigits = new ArrayList<>();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Creates the intruder photo folders that pictureCallback writes into.
        StorageDirs.createIntruderDirs(this);

        // Theme 1 with a non-empty color code sets this background color and passes the same code
        // to AppState. Any other theme keeps the layout's own background.
        if (settings.getThemeNo() == 1) {
            if (!settings.getThemeColorCode().isEmpty()) {
                rootLayout.setBackgroundColor(Color.parseColor(settings.getThemeColorCode()));
                AppState.applyThemeColor(this, settings.getThemeColorCode());
            }
        }

        try {
            // All three lookups read the same extra. If the package is unknown to the
            // PackageManager, targetPackage is still set, but the icon or label can be missing,
            // and the exception is only printed.
            targetPackage = getIntent().getStringExtra("GET_PACKAGEID");

            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("GET_PACKAGEID"))).into(appIcon);
            String packageName = getIntent().getStringExtra("GET_PACKAGEID");
            PackageManager packageManager = getApplicationContext().getPackageManager();
            appNameText.setText((String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        // The camera pipeline starts only when the layout has a preview surface. Adding the
        // callback here causes surfaceCreated to open the camera later.
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A tap restarts fingerprint listening only when fingerprint is on, the locker
                    // service is not active, and initFingerprint produced a cryptoObject.
                    if (settings.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive) {
                        if (cryptoObject != null) {
                            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Fingerprint
        if (settings.isFingerprintEnabled()) {
            // initFingerprint can throw RuntimeException when getting the cipher or generating the
            // key fails. The catch here keeps onCreate running, and cryptoObject stays null.
            try {
                fingerprintChecker = FingerprintManagerCompat.from(this);
                if (fingerprintChecker.isHardwareDetected() && fingerprintChecker.hasEnrolledFingerprints()) {
                    initFingerprint();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This visibility depends only on the setting, so the fingerprint area can show even when
        // no hardware or enrolled finger exists.
        if (settings.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }

        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press clears the entry with the same shake and vibration as a wrong code.
                // It returns false, so the click that follows finds an empty list and does
                // nothing.
                resetPinDots();
                return false;
            }
        });

        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace does nothing on an empty entry. Otherwise it lowers pinLength, redraws
                // the dots and removes the last digit.
                if (pinDigits.size() > 0) {
                    if (pinLength >= 0) {
                        pinLength--;
                    }

                    switch (pinLength) {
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
                    // Removes the digit at the end of the list, not the first one, so the
                    // remaining order is kept.
                    pinDigits.remove(pinDigits.size() - 1);
                }
            }
        });

        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first, then set again only on the branch that opens the recovery
                // activity.
                AppState.forgotPasswordPressed = false;
                // Loads this package's settings so AppState.singleAppLock matches the locked app
                // before the branch below.
                settings.applyPackageSettings(targetPackage);
                if (AppState.singleAppLock) {
                    // For a single-app lock, a dialog asks for a code. ColorPinRecoveryListener
                    // checks it against the text field, and ColorPinDismissListener closes the
                    // dialog.
                    final Dialog dialog = new Dialog(CMTFAL2207_2207_AppColorPinLockActivity.this, R.style.cmtfal2207_2207_MyDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ViewInflater.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_singleapp_forget_pwd);
                    ImageView close = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    TextView code = dialog.findViewById(R.id.Cmtfal22072207edtCode);
                    TextView submitCode = dialog.findViewById(R.id.Cmtfal22072207tvViewPwd);

                    AdManager.get(CMTFAL2207_2207_AppColorPinLockActivity.this).loadNative(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeColors[1], "", 0);

                    close.setOnClickListener(new ColorPinDismissListener(CMTFAL2207_2207_AppColorPinLockActivity.this, dialog));
                    submitCode.setOnClickListener(new ColorPinRecoveryListener(CMTFAL2207_2207_AppColorPinLockActivity.this, code, dialog));

                    dialog.show();
                } else {
                    AppState.forgotPasswordPressed = true;
                    // Without a single-app lock, recovery goes to the separate recovery activity,
                    // and AppState.forgotPasswordPressed marks the reason.
                    startActivity(new Intent(CMTFAL2207_2207_AppColorPinLockActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
                }
            }
        });

        // Sets the failure count to 1 again once setup is finished.
        failedAttempts = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!CMTFAL2207_2207_LockerService.serviceActive) {
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the network is available and adStyle is 1, the ad frame takes the place of the app
        // icon. Otherwise the ad frame stays invisible but keeps its space, and the icon shows.
        if (firstResume) {
            adLayout = findViewById(R.id.Cmtfal22072207fl_ad);
            nativeAdContainer = findViewById(R.id.Cmtfal22072207native_container);
            if (Globals.isNetworkAvailable(this) && AdManager.adStyle == 1) {
                adLayout.setVisibility(View.VISIBLE);
                appIcon.setVisibility(View.GONE);
                AdManager.get(CMTFAL2207_2207_AppColorPinLockActivity.this).loadNative(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1", AdManager.nativeColors[1], "", 0);
            } else {
                adLayout.setVisibility(View.INVISIBLE);
                appIcon.setVisibility(View.VISIBLE);
            }
            firstResume = false;
        }
    }

    /**
     * Asks AppState.getOptimalPreviewSize for a size, using the first supported preview size as
     * the target width and height, and applies it only when one is returned. No other method in
     * this class calls it.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            // An empty size list throws on get(0), and the catch below prints it, leaving the
            // parameters unchanged.
            Camera.Size selectedSize = AppState.getOptimalPreviewSize(sizes, sizes.get(0).width, sizes.get(0).height);
            if (selectedSize != null) {
                params.setPreviewSize(selectedSize.width, selectedSize.height);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by wrong entries and long-press: shakes the dots row, vibrates for 500 ms, empties
     * all four dots and clears the entry.
     */
    public void resetPinDots() {
        dotsLayout.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_dot_empty_circle);
        pinLength = 0;
        pinDigits.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the signal stops the fingerprint sensor from listening while the screen is
        // hidden. onResume starts it again.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null) {
            fingerprintAuthenticator.cancellationSignal.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // A pending success photo keeps the looper alive, so pictureCallback can still run and
        // then stop it itself.
        super.onDestroy();
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }

    /**
     * Nulling the field makes repeated calls, from surfaceDestroyed and surfaceCreated, do
     * nothing. While a success photo is pending it does nothing; the picture callback releases
     * the camera.
     */
    public final void releaseCamera() {
        // While the success photo is pending, both surfaceDestroyed and the finish after unlock
        // leave the camera open.
        if (successPicturePending) return;
        try {
            if (camera != null) {
                // The preview is stopped before release, and the field is set to null afterwards
                // so the other methods' null checks skip the old camera.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the current surface and restarts the preview at orientation 0. It does nothing
     * before the surface exists or while no camera is open.
     */
    public void startCameraPreview() {
        try {
            if (surfaceHolder.getSurface() == null) {
                return;
            }

            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(0);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFingerprintResult(boolean success) {
        if (settings.isFingerprintEnabled()) {
            if (success) {
                hasError = false;
                if (settings.isTheifEnabled() && settings.isSuccUnlockEnabled()) {
                    // On this path the count resets before the photo is taken; checkPasscode
                    // resets it after.
                    failedAttempts = 1;
                    try {
                        settings.isSoundSuccUnlockEnabled().booleanValue();
                        // The flag has the same role as in checkPasscode. It keeps the camera open
                        // until pictureCallback has saved the success photo, even though the
                        // screen closes right after.
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }
                }

                LockState.unlocked = true;
                if (targetPackage.equals(getPackageName())) {
                    finish();
                } else {
                    finishAffinity();
                }
            } else {
                if (settings.isTheifEnabled() && settings.isUnsuccUnlockEnabled()) {
                    // Fingerprint failures raise the same failedAttempts as wrong PINs. Two wrong
                    // codes followed by one failed scan reach a limit of 3 together.
                    if (settings.getUnlockAttemptLimit() == failedAttempts) {
                        // Set before the photo, whose callback picks the .wrong folder by it.
                        hasError = true;
                        try {
                            settings.isSoundUnsuccUnlockEnabled().booleanValue();
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Toast.makeText(CMTFAL2207_2207_AppColorPinLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                        vibrator.vibrate(500);
                        hasError = true;
                        failedAttempts = 1;
                    } else {
                        Toast.makeText(CMTFAL2207_2207_AppColorPinLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                        vibrator.vibrate(500);
                        hasError = true;
                        failedAttempts++;
                    }

                } else {
                    Toast.makeText(CMTFAL2207_2207_AppColorPinLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(500);
                    hasError = true;
                }
            }
        }
    }

    /**
     * Used by onResume so the ad or icon choice is made only once for each instance of the
     * activity.
     */
    public boolean firstResume = true;

    @Override
    public void onFingerprintError(String err) {

    }

    @Override
    public void onFingerprintHelp(String help) {

    }

    /**
     * Builds the cipher that fingerprint authentication is bound to. It creates an AES key named
     * default_key in the Android keystore, which requires user authentication, and initializes an
     * AES/CBC/PKCS7 cipher with that key. It sets cryptoObject only when every step succeeds, so a
     * failure leaves fingerprint authentication unstarted.
     */
    public final void initFingerprint() {
        boolean cipherInitialized = false;

        try {
            // Exceptions from getInstance here are only printed. A null keyStore or keyGenerator
            // then fails later, outside these catches.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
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
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Fails when the platform has no such cipher. onCreate catches this, and fingerprint
            // then stays off.
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = this.getSystemService(KeyguardManager.class);
        fingerprintManager = this.getSystemService(FingerprintManager.class);
        // The authenticator exists from this point even if the function returns early, but without
        // a cryptoObject nothing calls startAuth.
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, this, this);

        // A device without a secure lock screen cannot use keys that require user authentication,
        // so the function stops here.
        if (!keyguardManager.isKeyguardSecure()) {
            Toast.makeText(this,
                    "Lock screen not set up.\n" +
                            "Go to 'Settings -> Security -> Fingerprint' to set up a fingerprint",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The key is generated again on each call under the same alias, so each new lock
            // screen binds to a new key.
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }

        try {
            keyStore.load(null);
            // Reads back the key just generated, with no password, and prepares the cipher for
            // encryption.
            SecretKey key = (SecretKey) keyStore.getKey("default_key", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipherInitialized = true;
        } catch (KeyPermanentlyInvalidatedException e) {
            cipherInitialized = false;
            Toast.makeText(this, ViewInflater.appendMessage(e, ViewInflater.createBuilder("Keys are invalidated after created. Retry the purchase\n")), Toast.LENGTH_SHORT).show();
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            cipherInitialized = false;
            Toast.makeText(this, "Failed to init cipher", Toast.LENGTH_SHORT).show();
            return;
        }

        // cryptoObject is set only here, and only after cipher.init succeeded.
        if (cipherInitialized) {
            this.cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }
}
