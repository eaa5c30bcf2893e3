/*
 * Runs the PIN unlock screen. A ten-key pad builds a four-digit entry that is compared with the
 * stored PIN, and an optional fingerprint path backed by an Android keystore cipher leads to the
 * same outcome. Either success opens the main screen, or the recovery-code setup screen when no
 * recovery code exists, and then closes the activities of the task. When the intruder option is
 * on, the camera takes a photo after a success or after a set number of failures, and the picture
 * callback files it in a right or wrong folder. The lifecycle callbacks, the surface callback and
 * the picture callback all release the camera, and they coordinate through the
 * successPicturePending flag.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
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
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.personal.adsdk.Globals;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.StorageDirs;

import app.fingerprint.ui.CameraStartTask;

import app.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Acts as its own click listener for the ten digit keys and as the fingerprint callback. All PIN,
 * camera and fingerprint state lives in public fields of this instance.
 */
public class CMTFAL2207_2207_PinActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {

    public FingerprintManager fingerprintManager;
    /**
     * Floor used by the backspace handler when deciding whether to step filledDots down.
     */
    public static final int NO_VALUE = 0;
    /**
     * Passed to CameraStartTask in surfaceCreated to choose which camera the task opens.
     */
    public int cameraId = 1;
    /**
     * Handler on the camera HandlerThread. It is created once in surfaceCreated, and its looper is
     * quit in onDestroy or in the picture callback.
     */
    public Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;
    /**
     * Number of the current wrong attempt in a run, starting at 1. A photo is taken when it equals
     * the stored attempt limit, and then it goes back to 1.
     */
    public int failedAttempts = 1;
    public TextView forgetText;
    public Animation shakeAnimation;
    /**
     * Count of dots shown filled, kept in step with pinDigits and set back to 0 whenever the entry
     * is reset.
     */
    public int filledDots = 0;
    public TextView digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9, digit0;
    /**
     * Digits entered so far, in order. The PIN check runs when the list reaches four entries.
     */
    public ArrayList<Integer> pinDigits;
    public Camera camera = null;
    public TextView errorText;
    public ImageView backspaceButton, dot1, dot2, dot3, dot4, appIcon;
    public Vibrator vibrator;
    // true after a wrong unlock, so the next photo goes to the wrong-unlock folder
    public Boolean intruderFlag = false;
    public AppLockPrefs prefs;
    public KeyStore keyStore = null;
    public KeyguardManager keyguardManager;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public KeyGenerator keyGenerator = null;
    /**
     * Wraps the cipher prepared in setupFingerprint. It stays null when that setup fails or the
     * keyguard is not secure, and the onCreate and tap paths skip startAuth while it is null.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    public LinearLayout dotsLayout, fingerActiveLayout, fingerInactiveLayout;
    public FingerprintManagerCompat biometricChecker;
    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;
    // Stores the captured photo, then rewrites it rotated by 270 degrees
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The base is the intruder folder under getExternalFilesDir. The right or wrong
            // subfolder must already exist, because FileOutputStream does not create directories;
            // if it is missing, the exception is caught below and no file is written.
            File pictureFile = null;
            try {
                // File names follow the pattern package_IMG_yyyyMMdd_HHmmss.jpg, so two photos in
                // the same second and folder share a name and the later one overwrites the
                // earlier.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());
                File file = new File(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + "");
                // intruderFlag is set false by a success and true by a wrong PIN or a failed scan,
                // and its value when the callback runs picks the folder.
                if (intruderFlag) {
                    pictureFile = new File(file + File.separator + StorageDirs.wrongFolderName + File.separator + getPackageName() + "_" + "IMG_" + timeStamp + ".jpg");
                } else {
                    pictureFile = new File(file + File.separator + StorageDirs.rightFolderName + File.separator + getPackageName() + "_" + "IMG_" + timeStamp + ".jpg");
                }
                FileOutputStream fos = new FileOutputStream(pictureFile);
                fos.write(data);
                fos.close();

                // The raw bytes are written first so BitmapFactory can decode them back from the
                // file. The rotated copy is then compressed at JPEG quality 85 over the same path.
                Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(270);

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                FileOutputStream fileOutput = new FileOutputStream(pictureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutput);
                fileOutput.flush();
                fileOutput.close();

                // Taking a picture stops the camera preview. After a two-second pause on the
                // callback's thread, the preview is restarted on the same surface.
                Thread.sleep(2000);
                restartCameraPreview();
            } catch (Exception error) {
                error.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                successPicturePending = false;
                releaseCamera();
                cameraHandler.getLooper().quitSafely();
            }
        }
    };
    public FrameLayout adLayout;
    public FrameLayout nativeAdContainer;

    @Override
    public void onClick(View view) {
        // Starts at 1 because the first digit key has no case of its own. Any view not matched by
        // a case therefore enters 1.
        int numVal = 1;
        switch (view.getId()) {
            case R.id.Cmtfal22072207num0:
                numVal = 0;
                break;
            case R.id.Cmtfal22072207num2:
                numVal = 2;
                break;
            case R.id.Cmtfal22072207num3:
                numVal = 3;
                break;
            case R.id.Cmtfal22072207num4:
                numVal = 4;
                break;
            case R.id.Cmtfal22072207num5:
                numVal = 5;
                break;
            case R.id.Cmtfal22072207num6:
                numVal = 6;
                break;
            case R.id.Cmtfal22072207num7:
                numVal = 7;
                break;
            case R.id.Cmtfal22072207num8:
                numVal = 8;
                break;
            case R.id.Cmtfal22072207num9:
                numVal = 9;
                break;
        }
        // Caps the list at ten digits. In practice the fourth digit always triggers a check that
        // either clears the list or closes the screen.
        if (pinDigits.size() > 9 || numVal == -1) {
            return;
        }
        pinDigits.add(numVal);
        // filledDots follows the digit count, and the branches below light that many of the four
        // dots.
        if (filledDots <= 4) {
            filledDots++;
        }
        if (filledDots == 1) {
            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);

        } else if (filledDots == 2) {
            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);

        } else if (filledDots == 3) {
            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);

        } else if (filledDots == 4) {
            dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
            dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
        }

        StringBuilder pinStr = new StringBuilder();
        // Digits are joined in order, so entries 0, 4, 2, 7 give "0427", and that text is compared
        // with the stored PIN string.
        if (pinDigits.size() == 4) {
            for (int i = 0; i < pinDigits.size(); i += 1) {
                pinStr.append(pinDigits.get(i));
            }
            if (pinStr.toString().equals(prefs.getPinCode())) {
                intruderFlag = false;
                // The success photo is taken only when the intruder feature and its success option
                // are both on.
                if (prefs.isTheifEnabled()) {
                    if (prefs.isSuccUnlockEnabled()) {
                        try {
                            if (prefs.isSoundSuccUnlockEnabled()) {
                            }
                            // Set before takePicture so that releaseCamera, called from onPause
                            // and onDestroy as finishAffinity closes the screen, leaves the camera
                            // open until the callback has saved the photo. It is cleared again if
                            // takePicture throws, for example with a null camera, so later
                            // releases work normally.
                            successPicturePending = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception error) {
                            successPicturePending = false;
                            error.printStackTrace();
                        }
                        failedAttempts = 1;
                    }
                }
                // finishAffinity closes this activity and the ones below it in the task, so
                // pressing back from the next screen does not return to the PIN pad.
                Intent nextScreen;
                if (prefs.isRecoveryCodeSet()) {
                    nextScreen = new Intent(this, CMTFAL2207_2207_Init_MainActivity.class);
                } else {
                    nextScreen = new Intent(this, CMTFAL2207_2207_SetRecoveryCodeActvity.class);
                }
                startActivity(nextScreen);
                finishAffinity();
            } else if (prefs.isTheifEnabled()) {

                if(prefs.isUnsuccUnlockEnabled()){
                    // Worked case with a limit of 3: the first wrong PIN moves failedAttempts from
                    // 1 to 2, and the second from 2 to 3. The third matches the limit, takes a
                    // photo and resets the counter to 1.
                    if (prefs.getUnlockAttemptLimit() == failedAttempts) {
                        try {
                            if (prefs.isSoundUnsuccUnlockEnabled()) {
                            }
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                        errorText.setText("Wrong passcode try again!");
                        errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                        // resetPinEntry shakes the dots, vibrates for 500 ms and clears the entry,
                        // so the next digit starts a fresh attempt.
                        resetPinEntry();
                        intruderFlag = true;
                        failedAttempts = 1;
                    } else {
                        errorText.setText("Wrong passcode try again!");
                        errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                        resetPinEntry();
                        intruderFlag = true;
                        failedAttempts++;
                    }
                } else {
                    errorText.setText("Wrong passcode try again!");
                    errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                    resetPinEntry();
                    intruderFlag = true;
                }
            } else {
                errorText.setText("Wrong passcode try again!");
                errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                resetPinEntry();
                intruderFlag = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_pin);
        AppState.applyThemeColor(this, "");
        appIcon = findViewById(R.id.Cmtfal22072207ivAppIcon);
        dotsLayout = findViewById(R.id.Cmtfal22072207lytDots);
        errorText = findViewById(R.id.Cmtfal22072207tvError);
        dot1 = findViewById(R.id.Cmtfal22072207ivDot1);
        dot2 = findViewById(R.id.Cmtfal22072207ivDot2);
        dot3 = findViewById(R.id.Cmtfal22072207ivDot3);
        dot4 = findViewById(R.id.Cmtfal22072207ivDot4);

        digit1 = findViewById(R.id.Cmtfal22072207num1);
        digit2 = findViewById(R.id.Cmtfal22072207num2);
        digit3 = findViewById(R.id.Cmtfal22072207num3);
        digit4 = findViewById(R.id.Cmtfal22072207num4);
        digit5 = findViewById(R.id.Cmtfal22072207num5);
        digit6 = findViewById(R.id.Cmtfal22072207num6);
        digit7 = findViewById(R.id.Cmtfal22072207num7);
        digit8 = findViewById(R.id.Cmtfal22072207num8);
        digit9 = findViewById(R.id.Cmtfal22072207num9);
        digit0 = findViewById(R.id.Cmtfal22072207num0);
        backspaceButton = findViewById(R.id.Cmtfal22072207numback);
        fingerInactiveLayout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.Cmtfal22072207lytFingerActive);
        forgetText = findViewById(R.id.Cmtfal22072207tvForget);
        // The whole "Forgot Password?" label is underlined so it reads as a link.
        SpannableString content = new SpannableString("Forgot Password?");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgetText.setText(content);

        digit1.setOnClickListener(this);
        digit2.setOnClickListener(this);
        digit3.setOnClickListener(this);
        digit4.setOnClickListener(this);
        digit5.setOnClickListener(this);
        digit6.setOnClickListener(this);
        digit7.setOnClickListener(this);
        digit8.setOnClickListener(this);
        digit9.setOnClickListener(this);
        digit0.setOnClickListener(this);
        prefs = new AppLockPrefs(this);
        new ActivityTracker(this);
        pinDigits = new ArrayList<Integer>();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The preview surface is optional in the layout. Without it no surface callback is
        // registered, nothing here posts the camera-start task, and takePicture calls on a null
        // camera land in their catch blocks.
        this.previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        if (this.previewSurface != null) {
            this.surfaceHolder = this.previewSurface.getHolder();
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }
        // Tapping the fingerprint area restarts listening, but only when fingerprint is enabled,
        // the locker service flag is off and a cipher was prepared.
        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (prefs.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive) {
                        if (cryptoObject != null) {
                            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
        // Setup runs only on devices with fingerprint hardware and at least one enrolled finger.
        // Otherwise cryptoObject stays null and no listening starts, though the active fingerprint
        // layout is still shown whenever the option is on.
        if (prefs.isFingerprintEnabled()) {
            try {
                biometricChecker = FingerprintManagerCompat.from(this);
                if (biometricChecker.isHardwareDetected() && biometricChecker.hasEnrolledFingerprints()) {
                    setupFingerprint();
                }
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        if (prefs.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }
        // A long press clears the whole entry with the error shake and vibration. Returning false
        // lets the normal click follow; that click finds the list empty and returns.
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                resetPinEntry();
                return false;
            }
        });
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty entry there is nothing to delete, so neither the list nor
                // filledDots changes.
                if (pinDigits.size() <= 0) {
                    return;
                }
                // Dots are updated from the new count before the last digit is removed. For
                // example, three digits entered leave filledDots at 2 and two lit dots.
                if (filledDots >= NO_VALUE) {
                    filledDots--;
                }
                if (filledDots == 0) {
                    dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);

                } else if (filledDots == 1) {
                    dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);

                } else if (filledDots == 2) {
                    dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);

                } else if (filledDots == 3) {
                    dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);

                } else if (filledDots == 4) {
                    dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                }
                pinDigits.remove(pinDigits.size() - 1);
            }
        });
        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These AppState flags tell the recovery screen it was opened from the lock screen
                // rather than from settings.
                AppState.openedFromSettings = false;
                AppState.openedFromLock = true;
                startActivity(new Intent(CMTFAL2207_2207_PinActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
            }
        });
        failedAttempts = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released when the screen leaves the foreground, unless a success photo is
        // pending. The surface callback opens it again when the surface is recreated.
        try {
            releaseCamera();
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Fingerprint listening stops while the screen is away; onResume starts it again.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null) {
            fingerprintAuthenticator.cancellationSignal.cancel();
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not return to a previous screen. It releases the camera and closes the
        // activities of this task, leaving the app locked.
        try {
            releaseCamera();
        } catch (Exception error) {
            error.printStackTrace();
        }
        finishAffinity();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            releaseCamera();
        } catch (Exception error) {
            error.printStackTrace();
        }
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }
    /**
     * Shows a native ad in place of the app icon only when the network is available and
     * AdManager's mode is 1. Otherwise the ad frame becomes INVISIBLE, which keeps its space, and
     * the icon shows.
     */
    public final void setupAdView() {
        adLayout = findViewById(R.id.Cmtfal22072207fl_ad);
        nativeAdContainer = findViewById(R.id.Cmtfal22072207native_container);
        if (Globals.isNetworkAvailable(this)) {
            if (AdManager.nativeAdMode == 1) {
                adLayout.setVisibility(View.VISIBLE);
                appIcon.setVisibility(View.GONE);
                AdManager.getInstance(this).showNativeAd(nativeAdContainer, "FFFFFF", "1", AdManager.adUnitIds[1],"",0);
            } else {
                adLayout.setVisibility(View.INVISIBLE);
                appIcon.setVisibility(View.VISIBLE);
            }
        } else {
            adLayout.setVisibility(View.INVISIBLE);
            appIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Makes setupAdView run on the first onResume only, not each time the screen comes back.
     */
    public boolean isAdFirst = true;
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(isAdFirst) {
                setupAdView();
                isAdFirst = false;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Listening restarts only after onPause has cancelled it, so a signal that was never
        // cancelled does not cause a second start.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null && fingerprintAuthenticator.cancellationSignal.isCanceled()) {
            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
        }
    }
    /**
     * Asks getOptimalPreviewSize for the supported size that best matches the first listed preview
     * size, and applies it. Errors from a missing or busy camera are logged and ignored.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters params = this.camera.getParameters();
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            Camera.Size selectedPreviewSize = AppState.getOptimalPreviewSize(previewSizes, previewSizes.get(0).width, previewSizes.get(0).height);
            if (selectedPreviewSize != null) {
                params.setPreviewSize(selectedPreviewSize.width, selectedPreviewSize.height);
                this.camera.setParameters(params);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Nulls the field after release, so repeated calls from onPause, onBackPressed, onDestroy and
     * surfaceDestroyed do nothing after the first. While a success photo is pending it does
     * nothing; the picture callback releases the camera once the photo is saved.
     */
    public final void releaseCamera() {
        if (successPicturePending) return;
        try {
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Shared by the long-press handler and every wrong-PIN branch. It clears both the dots and the
     * digit list so the two stay in step.
     */
    public void resetPinEntry() {
        dotsLayout.startAnimation(shakeAnimation);
        vibrator.vibrate(500);
        dot1.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        dot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        dot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        dot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        filledDots = 0;
        pinDigits.clear();
    }
    /**
     * Called after a surface change and after each saved photo. It does nothing without a surface
     * or an open camera; otherwise it rebinds the preview to the holder with display orientation
     * 0.
     */
    public void restartCameraPreview() {
        try {
            if (this.surfaceHolder.getSurface() == null) {
                return;
            }
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.setDisplayOrientation(0);
                this.camera.startPreview();
            }
        } catch (IOException error) {
            error.printStackTrace();
        }
    }
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            CMTFAL2207_2207_PinActivity.this.restartCameraPreview();
        }

        // Opens the camera on a dedicated background thread
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            int camid = CMTFAL2207_2207_PinActivity.this.cameraId;
            // The thread is created once per activity and reused when the surface is recreated.
            // onDestroy or the picture callback quits it.
            if (CMTFAL2207_2207_PinActivity.this.cameraHandler == null) {
                HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
                handlerThread.start();
                CMTFAL2207_2207_PinActivity.this.cameraHandler = new Handler(handlerThread.getLooper());
            }
            // Any camera still held is released before the task posted to the camera thread opens
            // one.
            CMTFAL2207_2207_PinActivity.this.releaseCamera();
            CMTFAL2207_2207_PinActivity.this.cameraHandler.post(new CameraStartTask(CMTFAL2207_2207_PinActivity.this, camid));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Goes through releaseCamera, so a pending success photo still keeps the camera open
            // until it is saved.
            CMTFAL2207_2207_PinActivity.this.releaseCamera();
        }
    };

    @Override
    public void onFingerprintResult(boolean success) {
        // Results are ignored when the fingerprint option is off.
        if(prefs.isFingerprintEnabled()) {
            if (success) {
                intruderFlag = false;
                if (prefs.isTheifEnabled()) {
                    if (prefs.isSuccUnlockEnabled()) {
                        failedAttempts = 0;
                        try {
                            if (prefs.isSoundSuccUnlockEnabled()) {
                            }
                            // Same order as the PIN path: the flag keeps the lifecycle release
                            // from closing the camera before the photo is saved, and it is cleared
                            // if takePicture throws.
                            successPicturePending = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception error) {
                            successPicturePending = false;
                            error.printStackTrace();
                        }
                    }
                }
                Intent nextScreen;
                if (prefs.isRecoveryCodeSet()) {
                    nextScreen = new Intent(this, CMTFAL2207_2207_Init_MainActivity.class);
                } else {
                    nextScreen = new Intent(this, CMTFAL2207_2207_SetRecoveryCodeActvity.class);
                }
                startActivity(nextScreen);
                finishAffinity();
            } else {
                // Failed scans share failedAttempts with wrong PIN entries, so a mix of both
                // counts toward the same photo limit. Each failure shows a toast and vibrates for
                // 500 ms, but leaves the entered digits untouched.
                if (prefs.isTheifEnabled()) {
                    if(prefs.isUnsuccUnlockEnabled()){
                        if (prefs.getUnlockAttemptLimit() == failedAttempts) {
                            try {
                                if (prefs.isSoundUnsuccUnlockEnabled()) {
                                }
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception error) {
                                error.printStackTrace();
                            }                            Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                            vibrator.vibrate(500);
                            intruderFlag = true;
                            failedAttempts = 1;
                        } else {
                            Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                            vibrator.vibrate(500);
                            intruderFlag = true;
                            failedAttempts++;
                        }
                    } else {
                        Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                        vibrator.vibrate(500);
                        intruderFlag = true;
                    }
                } else {
                    Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(500);
                    intruderFlag = true;
                }
            }
        }
    }
    @Override
    public void onFingerprintError(String error) { }

    @Override
    public void onFingerprintHelp(String helpCode) { }

    // Generates the keystore key and the cipher used to authenticate the fingerprint
    public final void setupFingerprint() {
        try {
            // Lookup failures are only logged. A null keyStore or keyGenerator then throws further
            // on, and the try around the call in onCreate catches it.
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
            // A missing AES/CBC/PKCS7 cipher throws a RuntimeException, which the try in onCreate
            // also catches.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        this.keyguardManager = getSystemService(KeyguardManager.class);
        this.fingerprintManager = getSystemService(FingerprintManager.class);
        this.fingerprintAuthenticator = new FingerprintAuthenticator(this.fingerprintManager, this, this);

        // With no secure lock screen the user is told to set one up, and setup stops before any
        // key is made.
        if (!keyguardManager.isKeyguardSecure()) {
            Toast.makeText(this,
                    "Lock screen not set up.\n" +
                            "Go to 'Settings -> Security -> Fingerprint' to set up a fingerprint",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            keyStore.load(null);
            // The key under "default_key" requires user authentication, so the cipher can be
            // initialised but not used until a fingerprint succeeds. A key is generated on every
            // call.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
        boolean cipherInited = false;
        try {
            // Cipher init fails with KeyPermanentlyInvalidatedException when the key has been
            // invalidated, for example by changes to enrolled fingerprints. Either kind of failure
            // shows a toast and leaves cryptoObject null.
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("default_key", null));
            cipherInited = true;
        } catch (KeyPermanentlyInvalidatedException e) {
            Toast.makeText(this, "Keys are invalidated after created. Retry the purchase\n"
                            + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        } catch (KeyStoreException
                | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            Toast.makeText(this, "Failed to init cipher", Toast.LENGTH_SHORT).show();
        }
        // Only a successfully initialised cipher becomes the CryptoObject that startAuth receives.
        if (cipherInited) {
            this.cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }
}
