/*
 * Shows a four-digit PIN lock screen for the app whose package comes in the GET_PACKAGEID extra,
 * with optional fingerprint unlock and a front-camera photo on unlock events. A digit tap plays a
 * click animation, and when it ends addDigit fills the dots; on the fourth digit it loads that
 * package's settings and passes the entry to checkPasscode. checkPasscode and onFingerprintResult
 * share wrongAttempt and failedAttempts. On success they set LockState.unlocked and close; on
 * failure they shake or toast, and may take a photo. The camera is opened through a HandlerThread
 * once the preview surface exists, and successPicturePending keeps it open until pictureCallback
 * has saved a success photo.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import util.ViewInflater;
import com.bumptech.glide.Glide;
import tracking.ActivityTracker;
import fingerprint.FingerprintAuthenticator;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.fingerprint.ui.CustomPinCameraTask;
import app.fingerprint.ui.CustomPinDismissListener;
import app.fingerprint.ui.CustomPinRecoveryListener;

import app.ads.AdManager;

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
 * Serves as the click listener for the ten digit keys and as the FingerprintCallback that
 * initFingerprint hands to FingerprintAuthenticator.
 */
public class CMTFAL2207_2207_AppCustomPinLockActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {
    public ImageView appIconView, digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button, digit9Button, backspaceButton, dot1View, dot2View, dot3View, dot4View;
    public TextView appNameView, errorText, forgotTextView;
    public LinearLayout dotsLayout, fingerActiveLayout, fingerInactiveLayout;
    public AppLockPrefs appSettings;
    public Animation buttonClickAnimation, shakeAnimation;
    /**
     * Themed dot images resolved by name from settings in onCreate. emptyDotDrawable marks an
     * unfilled position and filledDotDrawable a filled one.
     */
    public Drawable emptyDotDrawable, filledDotDrawable;
    public FrameLayout adLayout;
    public FrameLayout nativeAdContainer;
    /**
     * Number of filled dots. addDigit raises it only while it is at most 4, so it can reach 5.
     * Backspace lowers it, and resetPinDots sets it back to 0.
     */
    public int digitCount = 0;
    /**
     * Digits in entry order. Only addDigit, the backspace handler and resetPinDots change it, and
     * addDigit checks the PIN only when the size is exactly 4.
     */
    public ArrayList<Integer> enteredDigits;
    /**
     * pictureCallback reads this to pick the wrong or right folder, so every path sets it before
     * calling takePicture.
     */
    public Boolean wrongAttempt = false;
    public Vibrator vibrator;
    /**
     * Package of the locked app. It picks which stored PIN applies, prefixes photo file names, and
     * decides between finish and finishAffinity.
     */
    public String targetPackage = "";
    public Camera camera = null;
    /**
     * Camera id posted with CustomPinCameraTask from surfaceCreated. It starts as the front-facing
     * constant.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public SurfaceHolder surfaceHolder;
    /**
     * One-based counter compared with getUnlockAttemptLimit, shared by PIN and fingerprint
     * failures. With a limit of 3, the first two failures raise it to 2 and then 3, and the third
     * failure matches, takes a photo and resets it to 1.
     */
    public int failedAttempts = 1;
    public SurfaceView previewSurface;
    /**
     * Handler on the CameraHandlerThread. surfaceCreated creates it once, and it ends in onDestroy
     * or, after a success photo, in pictureCallback.
     */
    public Handler cameraHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    public FingerprintManagerCompat fingerprintChecker;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    public FingerprintAuthenticator fingerprintHelper;
    /**
     * Stays null unless initFingerprint reaches its success path. Every startAuth call checks it
     * first, so without it fingerprint scanning never starts.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Limits the ad setup in onResume to the first resume of this screen.
     */
    public boolean firstResume = true;

    public static final int INITIAL_INDEX = 0;

    /**
     * Authenticator errors and help text are ignored; only onFingerprintResult changes lock state.
     */
    @Override
    public void onFingerprintError(String message) {
    }

    @Override
    public void onFingerprintHelp(String message) {
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Each tap gets its own Animation and listener, so a tap before the last one's animation
        // ends keeps that digit.
        view.clearAnimation();
        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_btnclick);
        // Only the ten digit ids have cases here, because backspace gets its own listener in
        // onCreate. The digit 9 case has no return and falls into default, which only breaks.
        switch (view.getId()) {
            case R.id.Cmtfal22072207num0:
                digit0Button.startAnimation(buttonClickAnimation);
                // The digit is recorded when the click animation ends, not on the tap itself.
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 0);
                    }
                });
                return;
            case R.id.Cmtfal22072207num1:
                digit1Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 1);
                    }
                });
                return;
            case R.id.Cmtfal22072207num2:
                digit2Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 2);
                    }
                });
                return;
            case R.id.Cmtfal22072207num3:
                digit3Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 3);
                    }
                });
                return;
            case R.id.Cmtfal22072207num4:
                digit4Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 4);
                    }
                });
                return;
            case R.id.Cmtfal22072207num5:
                digit5Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 5);
                    }
                });
                return;
            case R.id.Cmtfal22072207num6:
                digit6Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 6);
                    }
                });
                return;
            case R.id.Cmtfal22072207num7:
                digit7Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 7);
                    }
                });
                return;
            case R.id.Cmtfal22072207num8:
                digit8Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 8);
                    }
                });
                return;
            case R.id.Cmtfal22072207num9:
                digit9Button.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(CMTFAL2207_2207_AppCustomPinLockActivity.this, 9);
                    }
                });
            default:
                break;
        }
    }

    public void onBackPressed() {
        // Leaving goes to the home screen rather than back into the locked app. finishAffinity
        // closes this screen and the activities below it in the task that share its affinity.
        AdGate.reset();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        finishAffinity();
    }

    @SuppressLint("CommitTransaction")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppOpenManager.skipAppOpen = true;
        setContentView(R.layout.cmtfal2207_2207_activity_app_custom_pin_lock);
        AppState.applyThemeColor(this, "");
        appIconView = findViewById(R.id.Cmtfal22072207ivAppIcon);
        appNameView = findViewById(R.id.Cmtfal22072207tvAppName);
        dotsLayout = findViewById(R.id.Cmtfal22072207lytDots);
        errorText = findViewById(R.id.Cmtfal22072207tvError);
        dot1View = findViewById(R.id.Cmtfal22072207ivDot1);
        dot2View = findViewById(R.id.Cmtfal22072207ivDot2);
        dot3View = findViewById(R.id.Cmtfal22072207ivDot3);
        dot4View = findViewById(R.id.Cmtfal22072207ivDot4);
        digit1Button = findViewById(R.id.Cmtfal22072207num1);
        digit2Button = findViewById(R.id.Cmtfal22072207num2);
        digit3Button = findViewById(R.id.Cmtfal22072207num3);
        digit4Button = findViewById(R.id.Cmtfal22072207num4);
        digit5Button = findViewById(R.id.Cmtfal22072207num5);
        digit6Button = findViewById(R.id.Cmtfal22072207num6);
        digit7Button = findViewById(R.id.Cmtfal22072207num7);
        digit8Button = findViewById(R.id.Cmtfal22072207num8);
        digit9Button = findViewById(R.id.Cmtfal22072207num9);
        digit0Button = findViewById(R.id.Cmtfal22072207num0);
        backspaceButton = findViewById(R.id.Cmtfal22072207numback);
        fingerInactiveLayout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.Cmtfal22072207lytFingerActive);
        forgotTextView = findViewById(R.id.Cmtfal22072207tvForget);
        SpannableString spannableString = new SpannableString("Forgot Password?");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        forgotTextView.setText(spannableString);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        appSettings = new AppLockPrefs(this);
        new ActivityTracker(this);
        enteredDigits = new ArrayList();
        buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_btnclick);
        // The shake animation is loaded once and reused by resetPinDots. The click animation is
        // reloaded on every tap.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        StorageDirs.createIntruderDirs(this);
        // The dot images are named in preferences and found by name. A name with no matching
        // drawable in this package gives id 0, and getDrawable then throws.
        String emptyDotName = appSettings.getThemeCustomNo();
        @SuppressLint({"NewApi", "LocalSuppress"}) Resources resources = getResources();
        emptyDotDrawable = resources.getDrawable(resources.getIdentifier(emptyDotName, "drawable", getPackageName()));
        String filledDotName = appSettings.getThemeCustomNo1();
        filledDotDrawable = resources.getDrawable(resources.getIdentifier(filledDotName, "drawable", getPackageName()));
        // Every dot and key starts with emptyDotDrawable, which is the zero-digits-entered look.
        dot1View.setImageDrawable(emptyDotDrawable);
        dot2View.setImageDrawable(emptyDotDrawable);
        dot3View.setImageDrawable(emptyDotDrawable);
        dot4View.setImageDrawable(emptyDotDrawable);
        digit1Button.setImageDrawable(emptyDotDrawable);
        digit2Button.setImageDrawable(emptyDotDrawable);
        digit3Button.setImageDrawable(emptyDotDrawable);
        digit4Button.setImageDrawable(emptyDotDrawable);
        digit5Button.setImageDrawable(emptyDotDrawable);
        digit6Button.setImageDrawable(emptyDotDrawable);
        digit7Button.setImageDrawable(emptyDotDrawable);
        digit8Button.setImageDrawable(emptyDotDrawable);
        digit9Button.setImageDrawable(emptyDotDrawable);
        digit0Button.setImageDrawable(emptyDotDrawable);
        backspaceButton.setImageDrawable(emptyDotDrawable);
        try {
            // targetPackage is set first, so it keeps the extra even if the icon or label lookup
            // throws. A package that is not installed makes those lookups throw, and the icon and
            // name then keep their layout defaults.
            targetPackage = getIntent().getStringExtra("GET_PACKAGEID");
            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("GET_PACKAGEID"))).into(appIconView);
            String packageName = getIntent().getStringExtra("GET_PACKAGEID");
            PackageManager packageManager = getApplicationContext().getPackageManager();
            appNameView.setText((String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preview surface may be missing from the layout; the camera is opened only through
        // surfaceCallback when it exists.
        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // A tap restarts the scan only when fingerprint is enabled, the locker service
                    // flag is clear and initFingerprint has produced a cryptoObject. Any exception
                    // is printed and ignored.
                    if (appSettings.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive) {
                        if (cryptoObject != null) {
                            fingerprintHelper.startAuth(fingerprintManager, cryptoObject);
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // initFingerprint runs only when fingerprint is enabled, hardware is present and at least
        // one finger is enrolled; otherwise cryptoObject stays null.
        if (appSettings.isFingerprintEnabled()) {
            try {
                fingerprintChecker = FingerprintManagerCompat.from(this);
                if (fingerprintChecker.isHardwareDetected() && fingerprintChecker.hasEnrolledFingerprints()) {
                    initFingerprint();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Visibility follows the setting alone, so the active finger layout can show even when
        // initFingerprint did not run.
        if (appSettings.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // Clears the whole entry with a shake and a vibration. Returning false leaves the
                // long press unconsumed, so the click that follows also runs, and its handler
                // returns early because the list is now empty.
                resetPinDots();
                return false;
            }
        });
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Like the digit keys, the deletion happens when a fresh click animation ends, not
                // on the tap.
                backspaceButton.clearAnimation();
                buttonClickAnimation = AnimationUtils.loadAnimation(CMTFAL2207_2207_AppCustomPinLockActivity.this, R.anim.cmtfal2207_2207_btnclick);
                backspaceButton.startAnimation(buttonClickAnimation);
                buttonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {

                        // With no digits entered there is nothing to delete, and digitCount is
                        // left as it is.
                        if (enteredDigits.size() <= 0) {
                            return;
                        }
                        // digitCount is lowered here and the list is trimmed below, so the two
                        // stay in step. With three digits, the count drops to 2, dots one and two
                        // stay filled, and the list shrinks to two entries.
                        if (digitCount >= 0) {
                            digitCount--;
                        }
                        // After n digits, dots 1 to n show filledDotDrawable and the rest show
                        // emptyDotDrawable. A count of 0 shows all four with emptyDotDrawable.
                        switch (digitCount) {
                            case 0:
                                dot1View.setImageDrawable(emptyDotDrawable);
                                dot2View.setImageDrawable(emptyDotDrawable);
                                dot3View.setImageDrawable(emptyDotDrawable);
                                dot4View.setImageDrawable(emptyDotDrawable);
                                break;
                            case 1:
                                dot1View.setImageDrawable(filledDotDrawable);
                                dot2View.setImageDrawable(emptyDotDrawable);
                                dot3View.setImageDrawable(emptyDotDrawable);
                                dot4View.setImageDrawable(emptyDotDrawable);
                                break;
                            case 2:
                                dot1View.setImageDrawable(filledDotDrawable);
                                dot2View.setImageDrawable(filledDotDrawable);
                                dot3View.setImageDrawable(emptyDotDrawable);
                                dot4View.setImageDrawable(emptyDotDrawable);
                                break;
                            case 3:
                                dot1View.setImageDrawable(filledDotDrawable);
                                dot2View.setImageDrawable(filledDotDrawable);
                                dot3View.setImageDrawable(filledDotDrawable);
                                dot4View.setImageDrawable(emptyDotDrawable);
                                break;
                            // A count of 4 after lowering means it was 5; this case shows all four
                            // dots as empty.
                            case 4:
                                dot1View.setImageDrawable(emptyDotDrawable);
                                dot2View.setImageDrawable(emptyDotDrawable);
                                dot3View.setImageDrawable(emptyDotDrawable);
                                dot4View.setImageDrawable(emptyDotDrawable);
                                break;
                            default:
                                break;
                        }
                        // The last digit is removed only after the dots have been redrawn from
                        // digitCount.
                        enteredDigits.remove(enteredDigits.size() - 1);
                    }
                });

            }
        });

        // applyPackageSettings refreshes singleAppLock for this app first. Apps with their own PIN
        // get the recovery dialog. Otherwise the flag is set and the general recovery screen
        // opens.
        forgotTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppState.forgotPasswordFlag = false;
                appSettings.applyPackageSettings(targetPackage);
                if (AppState.singleAppLock) {
                    final Dialog dialog = new Dialog(CMTFAL2207_2207_AppCustomPinLockActivity.this, R.style.cmtfal2207_2207_MyDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ViewInflater.setupDialog(Color.TRANSPARENT, dialog.getWindow(), dialog, false, R.layout.cmtfal2207_2207_dialog_singleapp_forget_pwd);
                    ImageView crossIv = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    TextView codeTv = dialog.findViewById(R.id.Cmtfal22072207edtCode);
                    TextView viewPwdTv = dialog.findViewById(R.id.Cmtfal22072207tvViewPwd);
                    // The dialog shows a native ad and wires the close and view-password actions
                    // to listeners that get the dialog and the code field. The return skips the
                    // general recovery screen.
                    AdManager.getInstance(CMTFAL2207_2207_AppCustomPinLockActivity.this).showNativeAd(dialog.findViewById(R.id.Cmtfal22072207native_container), "EFEBEB", "1", AdManager.nativeAdIds[1], "", 0);
                    crossIv.setOnClickListener(new CustomPinDismissListener(CMTFAL2207_2207_AppCustomPinLockActivity.this, dialog));
                    viewPwdTv.setOnClickListener(new CustomPinRecoveryListener(CMTFAL2207_2207_AppCustomPinLockActivity.this, codeTv, dialog));
                    dialog.show();
                    return;
                }
                AppState.forgotPasswordFlag = true;
                startActivity(new Intent(CMTFAL2207_2207_AppCustomPinLockActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
            }
        });
        // Each new lock screen starts counting failures from 1.
        failedAttempts = 1;
    }

    public final void initFingerprint() {
        // Default toast text. It is replaced only when the new key turns out to be invalidated.
        String message = "Failed to init cipher";
        try {
            // A failure here or in the generator is only printed. A null keystore or generator
            // later throws NullPointerException, which no catch in this method takes, so it
            // reaches the catch around the call in onCreate.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException keyStoreException) {
            keyStoreException.printStackTrace();
        }
        try {
            this.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        } catch (NoSuchProviderException noSuchProviderException) {
            noSuchProviderException.printStackTrace();
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            this.keyguardManager = getSystemService(KeyguardManager.class);
            this.fingerprintManager = getSystemService(FingerprintManager.class);
            this.fingerprintHelper = new FingerprintAuthenticator(this.fingerprintManager, this, this);
            // Keys that require user authentication need a secure lock screen. Without one, only a
            // toast is shown and cryptoObject stays null.
            if (this.keyguardManager.isKeyguardSecure()) {
                try {
                    this.keyStore.load(null);
                    // Creates an AES key under the alias default_key for CBC with PKCS7 padding,
                    // usable only after user authentication. This matches the cipher's
                    // transformation.
                    KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"});
                    this.keyGenerator.init(builder.build());
                    this.keyGenerator.generateKey();
                    try {
                        this.keyStore.load(null);
                        // On success the cipher is set up for encryption with that key and wrapped
                        // in the CryptoObject that startAuth uses. The method then returns before
                        // the toast.
                        cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) this.keyStore.getKey("default_key", null));
                        this.cryptoObject = new FingerprintManager.CryptoObject(cipher);
                        return;
                    } catch (KeyPermanentlyInvalidatedException e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Keys are invalidated after created. Retry the purchase\n");
                        message = ViewInflater.appendMessage(e, sb);
                    } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
                    }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                } catch (IOException | InvalidAlgorithmParameterException | CertificateException | NoSuchAlgorithmException e) {
                    // Keystore loading or key generation errors are rethrown unchecked; the catch
                    // around the call in onCreate takes them.
                    throw new RuntimeException(e);
                }
            } else {
                Toast.makeText(this, "Lock screen not set up.\nGo to 'Settings -> Security -> Fingerprint' to set up a fingerprint", Toast.LENGTH_SHORT).show();
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {

            // A missing cipher transformation is rethrown unchecked and also ends in onCreate's
            // catch.
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The camera thread ends here, or after a pending success photo is saved.
        if (cameraHandler != null && !successPicturePending) cameraHandler.getLooper().quitSafely();
    }

    public void onResume() {
        super.onResume();
        try {
            // Scanning restarts on every resume unless the locker service flag is set. onPause
            // cancels it, so the two form a pair.
            if (!CMTFAL2207_2207_LockerService.serviceActive) {
                if (cryptoObject != null) {
                    fingerprintHelper.startAuth(fingerprintManager, cryptoObject);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (firstResume) {
            adLayout = findViewById(R.id.Cmtfal22072207fl_ad);
            nativeAdContainer = findViewById(R.id.Cmtfal22072207native_container);
            // A shown native ad takes the app icon's place. Otherwise the ad frame is INVISIBLE,
            // still holding its space, and the icon shows.
            if (Globals.canShowAds(this) && AdManager.nativeAdStatus == 1) {
                adLayout.setVisibility(View.VISIBLE);
                appIconView.setVisibility(View.GONE);
                AdManager.getInstance(this).showNativeAd(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1", AdManager.nativeAdIds[1], "", 0);
            } else {
                adLayout.setVisibility(View.INVISIBLE);
                appIconView.setVisibility(View.VISIBLE);
            }
            firstResume = false;
        }
    }

    public static void addDigit(CMTFAL2207_2207_AppCustomPinLockActivity activity, int digit) {
        char c;
        // Input is ignored once ten digits are held or when the digit is -1.
        if (activity.enteredDigits.size() > 9 || digit == -1) {
            return;
        }
        activity.enteredDigits.add(digit);
        // The count stops at 5; a count of 5 matches no case below, so the dots stay as they were.
        if (activity.digitCount <= 4) {
            activity.digitCount++;
        }
        switch (activity.digitCount) {
            case 1:
                activity.dot1View.setImageDrawable(activity.filledDotDrawable);
                activity.dot2View.setImageDrawable(activity.emptyDotDrawable);
                activity.dot3View.setImageDrawable(activity.emptyDotDrawable);
                activity.dot4View.setImageDrawable(activity.emptyDotDrawable);
                break;
            case 2:
                activity.dot1View.setImageDrawable(activity.filledDotDrawable);
                activity.dot2View.setImageDrawable(activity.filledDotDrawable);
                activity.dot3View.setImageDrawable(activity.emptyDotDrawable);
                activity.dot4View.setImageDrawable(activity.emptyDotDrawable);
                break;
            case 3:
                activity.dot1View.setImageDrawable(activity.filledDotDrawable);
                activity.dot2View.setImageDrawable(activity.filledDotDrawable);
                activity.dot3View.setImageDrawable(activity.filledDotDrawable);
                activity.dot4View.setImageDrawable(activity.emptyDotDrawable);
                break;
            case 4:
                activity.dot1View.setImageDrawable(activity.filledDotDrawable);
                activity.dot2View.setImageDrawable(activity.filledDotDrawable);
                activity.dot3View.setImageDrawable(activity.filledDotDrawable);
                activity.dot4View.setImageDrawable(activity.filledDotDrawable);
                break;
        }
        StringBuilder sb = new StringBuilder();
        // The check runs only when the size is exactly 4. Taps 2, 5, 8, 0 build the string 2580,
        // which is compared with the stored PIN.
        if (activity.enteredDigits.size() == 4) {
            for (c = 0; c < activity.enteredDigits.size(); c += 1) {
                sb.append(activity.enteredDigits.get(c));
            }

            // This must run before AppState.singleAppPassword and AppState.singleAppLock are read, because
            // it loads those values for targetPackage.
            activity.appSettings.applyPackageSettings(activity.targetPackage);
            String savedPin = AppState.singleAppPassword;
            // The Settings app and apps without their own PIN use the global PIN from getPinCode.
            // Any other package uses AppState.singleAppPassword.
            if ("com.android.settings".equalsIgnoreCase(activity.targetPackage) || !AppState.singleAppLock) {
                savedPin = activity.appSettings.getPinCode();
            }
            activity.checkPasscode(sb.toString(), savedPin);
        }
    }

    public void checkPasscode(String userPass, String savedPass) {
        if (userPass.equals(savedPass)) {
            wrongAttempt = false;
            // successPicturePending is set before takePicture, so releaseCamera and onDestroy
            // leave the camera and thread open through the finish below. If takePicture throws,
            // for example while camera is still null, the flag is cleared so the camera is
            // released as usual.
            if (appSettings.isTheifEnabled() && appSettings.isSuccUnlockEnabled()) {
                try {
                    successPicturePending = true;
                    if (appSettings.isSoundSuccUnlockEnabled().booleanValue()) {
                        camera.takePicture(null, null, pictureCallback);
                    } else {
                        camera.takePicture(null, null, pictureCallback);
                    }
                } catch (Exception ex) {
                    successPicturePending = false;
                    ex.printStackTrace();
                }
                failedAttempts = 1;
            }
            // The unlock flag is set before the screen closes. When the locked app is this app,
            // only this screen finishes; otherwise finishAffinity also closes the activities below
            // it that share its affinity.
            LockState.unlocked = true;
            if (targetPackage.equals(getPackageName())) {
                finish();
            } else {
                finishAffinity();
            }
        } else if (appSettings.isTheifEnabled() && appSettings.isUnsuccUnlockEnabled()) {
            // A photo is taken only when the counter equals the limit, and the counter is then
            // reset to 1, so photos repeat every limit-th failure.
            if (appSettings.getUnlockAttemptLimit() == failedAttempts) {
                // Set before the photo, whose callback picks the .wrong folder by it.
                wrongAttempt = true;
                try {
                    if (appSettings.isSoundUnsuccUnlockEnabled().booleanValue()) {
                        camera.takePicture(null, null, pictureCallback);
                    } else {
                        camera.takePicture(null, null, pictureCallback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                errorText.setText("Wrong passcode try again!");
                errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                resetPinDots();
                wrongAttempt = true;
                failedAttempts = 1;
                return;
            }
            // Below the limit the counter only grows, while the dots shake and clear for the next
            // try.
            errorText.setText("Wrong passcode try again!");
            errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
            resetPinDots();
            wrongAttempt = true;
            failedAttempts++;
        } else {
            // When photos on failure are off, failedAttempts is left unchanged.
            errorText.setText("Wrong passcode try again!");
            errorText.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
            resetPinDots();
            wrongAttempt = true;
        }
    }


    @Override
    public void onFingerprintResult(boolean success) {

        // Results are ignored when fingerprint unlock is turned off in settings.
        if (appSettings.isFingerprintEnabled()) {

            // Follows the same branches as checkPasscode and shares failedAttempts with PIN entry.
            // On failure it shows a toast and vibrates for 500 ms instead of clearing the dots.
            if (success) {
                wrongAttempt = false;
                if (appSettings.isTheifEnabled() && appSettings.isSuccUnlockEnabled()) {
                    failedAttempts = 1;
                    try {
                        successPicturePending = true;
                        if (appSettings.isSoundSuccUnlockEnabled().booleanValue()) {

                            camera.takePicture(null, null, pictureCallback);
                        } else {
                            camera.takePicture(null, null, pictureCallback);
                        }
                    } catch (Exception exception) {
                        successPicturePending = false;
                        exception.printStackTrace();
                    }
                }


                LockState.unlocked = true;
                if (targetPackage.equals(getPackageName())) {
                    finish();
                } else {
                    finishAffinity();
                }
            } else if (appSettings.isTheifEnabled() && appSettings.isUnsuccUnlockEnabled()) {
                // Same every-limit-th rule as PIN entry: at equality a photo is taken and the
                // counter returns to 1.
                if (appSettings.getUnlockAttemptLimit() == failedAttempts) {
                    // Set before the photo, whose callback picks the .wrong folder by it.
                    wrongAttempt = true;
                    try {
                        if (appSettings.isSoundUnsuccUnlockEnabled().booleanValue()) {
                            camera.takePicture(null, null, pictureCallback);
                        } else {
                            camera.takePicture(null, null, pictureCallback);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    Toast.makeText(CMTFAL2207_2207_AppCustomPinLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();

                    vibrator.vibrate(500L);
                    wrongAttempt = true;
                    failedAttempts = 1;
                } else {

                    Toast.makeText(CMTFAL2207_2207_AppCustomPinLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(500L);
                    wrongAttempt = true;
                    failedAttempts++;
                }

            } else {

                Toast.makeText(CMTFAL2207_2207_AppCustomPinLockActivity.this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                vibrator.vibrate(500L);
                wrongAttempt = true;

            }
        }
    }


    public final void configureCamera() {
        Camera.Parameters parameters;
        try {
            // Asks getOptimalPreviewSize for a size, using the first supported size's width and
            // height as the target, and applies it only when one is returned. Any failure,
            // including an empty size list or a null camera, is printed and the parameters stay
            // unchanged.
            parameters = this.camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size optimalSize = AppState.getOptimalPreviewSize(sizes, sizes.get(0).width, sizes.get(0).height);
            if (optimalSize != null) {
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                this.camera.setParameters(parameters);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview and frees the camera. The field is set to null so a later release is a
     * no-op. While a success photo is pending it does nothing; the picture callback releases the
     * camera.
     */
    public final void releaseCamera() {
        if (successPicturePending) return;
        try {

            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;

            }
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onPause() {
        super.onPause();
        // Cancels the scan started in onResume. The helper is null when initFingerprint never ran.
        if (fingerprintHelper != null && fingerprintHelper.cancellationSignal != null) {
            fingerprintHelper.cancellationSignal.cancel();
        }
    }

    public void resetPinDots() {
        // A wrong entry or a long press on backspace shakes the dots and vibrates for 500 ms
        // before the entry is cleared.
        dotsLayout.startAnimation(shakeAnimation);
        vibrator.vibrate(500L);

        // The dots are reset to a fixed drawable resource here, not to the themed emptyDotDrawable
        // that onCreate and the backspace handler use.
        dot1View.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        dot2View.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        dot3View.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        dot4View.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        digitCount = 0;
        enteredDigits.clear();
    }

    /**
     * Handles the JPEG that takePicture delivers. It saves the photo under the intruder folder as
     * "<package>_IMG_yyyyMMdd_HHmmss.jpg", rotates it, and then restarts the preview. Any
     * exception is printed and the photo is dropped. After a success photo it releases the camera
     * and ends the camera thread.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The intruder directory is turned into a string so that the right or wrong
                // subfolder and the file name can be appended.
                File imageFile = new File(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + "");
                // wrongAttempt was set by the caller just before takePicture, so it still
                // describes the attempt that triggered this photo.
                if (wrongAttempt) {
                    imageFile = new File(imageFile + java.io.File.separator + StorageDirs.wrongFolderName + java.io.File.separator + targetPackage + "_IMG_" + timeStamp + ".jpg");
                } else {
                    imageFile = new File(imageFile + java.io.File.separator + StorageDirs.rightFolderName + java.io.File.separator + targetPackage + "_IMG_" + timeStamp + ".jpg");
                }
                // The raw JPEG bytes are written first so that BitmapFactory can decode them from
                // the file.
                try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                    fileOutputStream.write(data);
                }

                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                Matrix matrix = new Matrix();
                // Rotates the photo by 270 degrees and writes the result over the same file as
                // JPEG at quality 85.
                matrix.postRotate(270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (FileOutputStream out = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    out.flush();
                }

                // Blocks this callback's thread for two seconds, then restarts the preview, which
                // takePicture leaves stopped.
                Thread.sleep(2000);
                restartCameraPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                // The flag must be cleared first, because releaseCamera does nothing while it is
                // set.
                successPicturePending = false;
                releaseCamera();
                cameraHandler.getLooper().quitSafely();
            }
        }
    };
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            int id = cameraId;
            try {
                // Creates the camera thread only on first use, so a surface that is created again
                // reuses the same handler.
                if (cameraHandler == null) {
                    HandlerThread cameraThread = new HandlerThread("CameraHandlerThread");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }
                // Frees any camera still held from an earlier surface before the task posted below
                // runs on the camera thread.
                releaseCamera();
                cameraHandler.post(new CustomPinCameraTask(CMTFAL2207_2207_AppCustomPinLockActivity.this, id));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface frees the camera, unless a success photo is pending; in that case
            // pictureCallback releases it.
            CMTFAL2207_2207_AppCustomPinLockActivity.this.releaseCamera();
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // A size or format change restarts the preview on the same holder.
            CMTFAL2207_2207_AppCustomPinLockActivity.this.restartCameraPreview();
        }
    };

    public void restartCameraPreview() {
        try {
            // Does nothing without a surface or before the camera field is set. The display
            // orientation is fixed at 0, and saved photos are rotated separately in
            // pictureCallback.
            if (surfaceHolder.getSurface() == null) return;
            if (camera != null) {
                camera.stopPreview();
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.setDisplayOrientation(0);
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
