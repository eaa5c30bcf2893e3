/*
 * Shows a full-screen four-digit PIN pad for the app named by the "GET_PACKAGEID" extra, with an
 * optional fingerprint unlock. Digit taps fill enteredDigits and light the four dots. The fourth
 * digit hands the PIN to verifyPin, which checks it against either the per-app password that
 * applyPackageSettings loads into AppState or the global PIN from AppLockPrefs. Fingerprint
 * results come back through FingerprintAuthenticator into onFingerprintResult, which follows the
 * same success and failure rules. While theft capture is on, a camera bound to the preview surface
 * lives on a background HandlerThread, and pictureCallback saves photos into the right or wrong
 * intruder folder according to wrongAttempt. A success sets LockState.unlocked and closes the
 * screen, while successPicturePending holds the camera open until the photo is written.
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
import android.view.ViewGroup;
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

import app.lock.AppState;
import app.lock.AppLockPrefs;
import app.lock.LockState;
import app.lock.StorageDirs;

import com.bumptech.glide.Glide;
import tracking.ActivityTracker;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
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

import app.fingerprint.ui.PinCameraTask;
import app.fingerprint.ui.PinDismissListener;
import app.fingerprint.ui.PinRecoveryListener;

import app.ads.AdManager;

/**
 * The activity is the click listener for the ten digit keys and the callback for fingerprint
 * results, so both unlock paths end in this class.
 */
public class CMTFAL2207_2207_AppPinLockActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback {

    public ImageView ivAppIcon, ivDot1, ivDot2, ivDot3, ivDot4, backspaceButton;
    public TextView digit1Button, digit2Button, digit3Button;
    public TextView digit4Button, digit5Button, digit6Button;
    public TextView digit7Button, digit8Button, digit9Button;
    public TextView digit0Button;
    /**
     * lytDot is the row that shakes on a wrong entry. Only one of the two fingerprint layouts is
     * visible, chosen by the fingerprint preference.
     */
    public LinearLayout lytDot, fingerprint_inactive_layout, fingerprint_active_layout;

    /**
     * Digits in the order they were tapped. A PIN is checked only when the list holds exactly
     * four, and showPinError empties it after every mismatch.
     */
    public ArrayList<Integer> enteredDigits;
    public TextView tvError, tvForget, tvAppName;
    /**
     * Number of dots drawn as lit. onClick raises it only from values up to 4, backspace lowers it
     * only from values 0 and up, and showPinError resets it to 0.
     */
    public int digitCount = 0;
    /**
     * pictureCallback reads this to choose between the wrong and right photo folders. Every
     * mismatch sets it to true and every match sets it to false.
     */
    public Boolean wrongAttempt = false;
    /**
     * Package of the locked app. It selects the per-app settings, prefixes photo file names, and
     * decides between finish and finishAffinity after an unlock.
     */
    public String targetPackage = "";

    public FrameLayout fl_ad;
    /**
     * Both ad containers are looked up on the first onResume, not in onCreate.
     */
    public FrameLayout nativeAdContainer;

    public SurfaceView previewSurface;
    public SurfaceHolder surfaceHolder;
    /**
     * releaseCamera sets this to null. Each takePicture call sits inside a try block, so a missing
     * camera is only logged.
     */
    public Camera camera = null;
    /**
     * Camera id handed to PinCameraTask when the camera is set up.
     */
    public int cameraId = 1;
    public static final int TIMER_START = 0;
    /**
     * Makes the ad setup in onResume run once for each activity instance.
     */
    public boolean firstResume = true;


    public Animation shakeAnimation;
    public Vibrator vibrator;
    /**
     * Created lazily by setupCamera and reused afterwards. Its looper is quit in onDestroy or,
     * when a success photo is pending, at the end of pictureCallback.
     */
    public Handler mBackgroundHandler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;

    public FingerprintManager fingerprintManager;
    public KeyStore mKeyStore = null;
    public KeyGenerator mKeyGenerator = null;
    public KeyguardManager mKeyguardManager;
    /**
     * Stays null unless initFingerprint creates the key and initializes the cipher. While it is
     * null, no fingerprint scan is ever started.
     */
    public FingerprintManager.CryptoObject mCryptoObject;
    public FingerprintAuthenticator mFingerprintUiHelper;
    public FingerprintManagerCompat fingerprintHelper;

    public AppLockPrefs appLockPrefs;


    /**
     * Counts failed attempts toward the limit in AppLockPrefs. With a limit of 3, failures move it
     * 1→2→3, the third failure matches the limit, takes a photo and resets it to 1.
     */
    public int unlock_attempt_count = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes are applied before setContentView, because a window feature cannot
        // be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppOpenManager.isLockScreenOpen = true;
        setContentView(R.layout.cmtfal2207_2207_activity_app_pin_lock);

        AppState.applyThemeColor(this, "");

        ivAppIcon = findViewById(R.id.Cmtfal22072207ivAppIcon);
        tvAppName = findViewById(R.id.Cmtfal22072207tvAppName);
        lytDot = findViewById(R.id.Cmtfal22072207lytDots);
        tvError = findViewById(R.id.Cmtfal22072207tvError);
        ivDot1 = findViewById(R.id.Cmtfal22072207ivDot1);
        ivDot2 = findViewById(R.id.Cmtfal22072207ivDot2);
        ivDot3 = findViewById(R.id.Cmtfal22072207ivDot3);
        ivDot4 = findViewById(R.id.Cmtfal22072207ivDot4);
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
        fingerprint_inactive_layout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        fingerprint_active_layout = findViewById(R.id.Cmtfal22072207lytFingerActive);


        tvForget = findViewById(R.id.Cmtfal22072207tvForget);
        // The underline span covers the whole string, so the entire label reads as a link.
        SpannableString content = new SpannableString("Forgot Password?");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvForget.setText(content);

        // All ten digit keys share this activity's onClick. Backspace gets its own listeners
        // further down.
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

        // AppLockPrefs is the source of every lock, fingerprint and theft-capture setting read
        // below.
        appLockPrefs = new AppLockPrefs(this);
        new ActivityTracker(this);

        enteredDigits = new ArrayList<>();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        StorageDirs.createIntruderDirs(this);
        try {
            // targetPackage is assigned before the lookups, so it keeps the extra's value even when the
            // icon or label lookup throws. The catch lets the screen show without an icon or name.
            targetPackage = getIntent().getStringExtra("GET_PACKAGEID");
            Glide.with(this).load(getPackageManager().getApplicationIcon(getIntent().getStringExtra("GET_PACKAGEID"))).into(ivAppIcon);
            tvAppName.setText((String) getApplicationContext().getPackageManager().getApplicationLabel(getApplicationContext().getPackageManager().getApplicationInfo(getIntent().getStringExtra("GET_PACKAGEID"), PackageManager.GET_META_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The surface callback is the only route to setupCamera. If the layout has no preview
        // surface, surfaceHolder stays null and no camera opens.
        previewSurface = findViewById(R.id.Cmtfal22072207preview_surface);
        if (previewSurface != null) {
            surfaceHolder = previewSurface.getHolder();
            surfaceHolder.addCallback(surfaceHolderCallback);
        }

        // Tapping the fingerprint area restarts a scan. It does nothing when the preference is
        // off, when LockerService.serviceActive is true, or when no crypto object exists.
        fingerprint_active_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (appLockPrefs.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive) {
                        if (mCryptoObject != null) {
                            mFingerprintUiHelper.startAuth(fingerprintManager, mCryptoObject);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // initFingerprint runs only with fingerprint hardware and at least one enrolled finger.
        // Otherwise mCryptoObject stays null and scans never start.
        if (appLockPrefs.isFingerprintEnabled()) {
            try {
                fingerprintHelper = FingerprintManagerCompat.from(CMTFAL2207_2207_AppPinLockActivity.this);

                if (fingerprintHelper.isHardwareDetected()) {
                    if (fingerprintHelper.hasEnrolledFingerprints()) {
                        initFingerprint();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Which fingerprint layout shows depends only on the preference, not on whether the
        // hardware check above succeeded.
        if (appLockPrefs.isFingerprintEnabled()) {
            fingerprint_active_layout.setVisibility(View.VISIBLE);
            fingerprint_inactive_layout.setVisibility(View.GONE);
        }else {
            fingerprint_active_layout.setVisibility(View.GONE);
            fingerprint_inactive_layout.setVisibility(View.VISIBLE);
        }
        // A long press clears the whole entry, with shake and vibration. Returning false leaves
        // the event unconsumed, so a following click may still fire, but by then enteredDigits is
        // empty and the click changes nothing.
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                showPinError();
                return false;
            }
        });

        // Lowers digitCount first, redraws the dots for the new count, then drops the last digit.
        // For example, three digits entered gives count 3→2, with dots 1 and 2 lit.
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty entry makes backspace do nothing, so the list never shrinks below zero.
                if (enteredDigits.size() > 0) {
                    int current = digitCount;
                    if (current >= 0) {
                        digitCount = current - 1;
                    }

                    int filled = digitCount;
                    if (filled != 0) {
                        if (filled != 1) {
                            if (filled != 2) {
                                if (filled == 3) {
                                    ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                                    ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                                    ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                                    ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                                } else if (filled == 4) {
                                    ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                                    ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                                    ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                                    ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                                }
                            } else {
                                ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                                ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                                ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                                ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                            }
                        } else {
                            ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                            ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                            ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                            ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                        }
                    } else {
                        ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                        ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                        ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                        ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    }
                    // Safe to index because the size check above guarantees at least one element.
                    enteredDigits.remove(enteredDigits.size() - 1);

                }
            }
        });

        // applyPackageSettings runs first so that AppState.singleAppLock reflects this package. A
        // per-app lock shows the recovery-code dialog, and a global lock opens the recovery
        // activity.
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.recoveryRequested = false;
                appLockPrefs.applyPackageSettings(targetPackage);
                if(AppState.singleAppLock) {
                    final Dialog dialog = new Dialog(CMTFAL2207_2207_AppPinLockActivity.this, R.style.cmtfal2207_2207_MyDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.cmtfal2207_2207_dialog_singleapp_forget_pwd);
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so back presses and outside taps cannot dismiss it. Only the
                    // close button or a successful recovery through the listeners below can.
                    dialog.setCancelable(false);

                    ImageView btn_close = dialog.findViewById(R.id.Cmtfal22072207tvClose);
                    TextView edtCode = dialog.findViewById(R.id.Cmtfal22072207edtCode);
                    TextView tvViewPwd = dialog.findViewById(R.id.Cmtfal22072207tvViewPwd);
                    ViewGroup nativeAdLayout = dialog.findViewById(R.id.Cmtfal22072207native_container);

                    // Fills the dialog's native ad container before the dialog is shown.
                    AdManager.getInstance(CMTFAL2207_2207_AppPinLockActivity.this).loadNative(nativeAdLayout, "EFEBEB", "1",AdManager.nativeStyles[1],"",0);


                    btn_close.setOnClickListener(new PinDismissListener(CMTFAL2207_2207_AppPinLockActivity.this, dialog));

                    tvViewPwd.setOnClickListener(new PinRecoveryListener(CMTFAL2207_2207_AppPinLockActivity.this, edtCode, dialog));

                    dialog.show();
                }else{
                    AppState.recoveryRequested = true;
                    Intent i = new Intent(CMTFAL2207_2207_AppPinLockActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class);
                    startActivity(i);
                }
            }
        });

        unlock_attempt_count = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Authentication starts on every resume, because onPause cancels the previous scan.
            if (!CMTFAL2207_2207_LockerService.serviceActive) {
                if (mCryptoObject != null) {
                    mFingerprintUiHelper.startAuth(fingerprintManager, mCryptoObject);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The ad replaces the app icon only when the network is up and native ads are enabled.
        // Otherwise the ad frame is INVISIBLE, which keeps its layout space, and the icon stays
        // visible.
        if (firstResume) {
            fl_ad = findViewById(R.id.Cmtfal22072207fl_ad);
            nativeAdContainer = findViewById(R.id.Cmtfal22072207native_container);
            if (Globals.isNetworkAvailable(this)) {
                if (AdManager.nativeEnabled == 1) {
                    fl_ad.setVisibility(View.VISIBLE);
                    ivAppIcon.setVisibility(View.GONE);
                    AdManager.getInstance(CMTFAL2207_2207_AppPinLockActivity.this).loadNative(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1",AdManager.nativeStyles[1],"",0);
                } else {
                    fl_ad.setVisibility(View.INVISIBLE);
                    ivAppIcon.setVisibility(View.VISIBLE);
                }

            } else {
                fl_ad.setVisibility(View.INVISIBLE);
                ivAppIcon.setVisibility(View.VISIBLE);
            }
            firstResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a running scan when the screen loses focus. The null checks cover devices where
        // initFingerprint never ran.
        if (mFingerprintUiHelper != null && mFingerprintUiHelper.cancellationSignal != null) {
            mFingerprintUiHelper.cancellationSignal.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        AdGate.reset();
        // Back goes to the home screen and finishes every activity in this task, instead of
        // returning to the locked app.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finishAffinity();
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped key's id to its digit value.
        int selectedValue = -1;
        switch (v.getId()){
            case R.id.Cmtfal22072207num0: selectedValue = 0;break;
            case R.id.Cmtfal22072207num2: selectedValue = 2;break;
            case R.id.Cmtfal22072207num3: selectedValue = 3;break;
            case R.id.Cmtfal22072207num4: selectedValue = 4;break;
            case R.id.Cmtfal22072207num5: selectedValue = 5;break;
            case R.id.Cmtfal22072207num6: selectedValue = 6;break;
            case R.id.Cmtfal22072207num7: selectedValue = 7;break;
            case R.id.Cmtfal22072207num8: selectedValue = 8;break;
            case R.id.Cmtfal22072207num9: selectedValue = 9;break;
            // the "1" key and any other view count as 1
            default: selectedValue = 1;break;
        }

        // Caps the entry at ten digits. Further taps are ignored.
        if (enteredDigits.size() > 9) {
            return;
        }

        if(selectedValue != -1){
            enteredDigits.add(selectedValue);

            // digitCount only rises from values up to 4, so it stays in step with the dots for a
            // four-digit PIN.
            int current = digitCount;
            if (current <= 4) {
                digitCount = current + 1;
            }

            // Redraws the dots for the new count. One digit lights dot 1, four digits light all
            // four.
            int filled = digitCount;
            if (filled != 1) {
                if (filled != 2) {
                    if (filled != 3) {
                        if (filled == 4) {
                            ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                            ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                            ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                            ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                        }
                    } else {
                        ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                        ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                        ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                        ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    }
                } else {
                    ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                    ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                    ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                }
            } else {
                ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_seleted);
                ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
                ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
            }

            StringBuilder sb = new StringBuilder();
            String enteredPin = "";
            // The PIN is built and checked only at exactly four digits. For example, taps 1, 9, 0,
            // 5 give "1905".
            if (enteredDigits.size() == 4) {
                for (int i = 0; i < enteredDigits.size(); i++) {
                    sb.append(enteredDigits.get(i));
                }

                // Must run before AppState.singleAppPassword and AppState.singleAppLock are read,
                // because it loads the settings for targetPackage into them.
                appLockPrefs.applyPackageSettings(targetPackage);
                String expectedPin = AppState.singleAppPassword;
                int lockMode = AppState.lockMode;
                // The system settings app and any package without its own lock use the global PIN
                // from AppLockPrefs. Every other package uses the per-app password loaded into
                // AppState.
                if ("com.android.settings".equalsIgnoreCase(targetPackage) || !AppState.singleAppLock) {
                    enteredPin = sb.toString();
                    expectedPin = appLockPrefs.getPinCode();
                } else {
                    enteredPin = sb.toString();
                }

                verifyPin(enteredPin,expectedPin);
            }
        }
    }

    /**
     * A match marks LockState.unlocked and closes the lock screen. When theft capture and success
     * photos are enabled, it first requests a photo. A mismatch always shows the error, clears the
     * entry and sets wrongAttempt. The attempt count only moves when unsuccessful-unlock photos
     * are enabled.
     */
    public void verifyPin(String enteredPin, String expectedPin) {
        if (enteredPin.equals(expectedPin)) {
            wrongAttempt = false;
            // successPicturePending is set before takePicture, so releaseCamera, which
            // surfaceDestroyed calls as the screen closes, waits until pictureCallback saves the
            // photo. If takePicture throws, the flag is cleared so the camera can still be
            // released.
            if (appLockPrefs.isTheifEnabled()) {
                if (appLockPrefs.isSuccUnlockEnabled()) {
                    try {
                        // the sound setting is read but has no effect here
                        if (appLockPrefs.isSoundSuccUnlockEnabled()) {

                        }
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }

                    // The attempt count resets on success only when success photos are enabled.
                    // Otherwise it keeps counting across unlocks.
                    unlock_attempt_count = 1;

                }
            }
            LockState.unlocked = true;
            // When the app locks itself, only this screen closes. Any other package gets
            // finishAffinity, which ends every activity in this task.
            if (targetPackage.equals(getPackageName())) {
                finish();
            } else {
                finishAffinity();
            }
        } else if (appLockPrefs.isTheifEnabled()) {
            if (appLockPrefs.isUnsuccUnlockEnabled()) {
                // A photo is taken only on the failure whose count equals the limit, and then the
                // count starts over at 1. Each failure below the limit only increments it.
                if(appLockPrefs.getUnlockAttemptLimit() == unlock_attempt_count) {
                    // Set before the photo, whose callback picks the .wrong folder by it.
                    wrongAttempt = true;
                    try {
                        if (appLockPrefs.isSoundUnsuccUnlockEnabled()) {

                        }
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tvError.setText("Wrong passcode try again!");
                    tvError.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                    showPinError();
                    wrongAttempt = true;
                    unlock_attempt_count = 1;
                } else{

                    tvError.setText("Wrong passcode try again!");
                    tvError.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                    showPinError();
                    wrongAttempt = true;
                    unlock_attempt_count++;
                }
            }else {
                tvError.setText("Wrong passcode try again!");
                tvError.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
                showPinError();
                wrongAttempt = true;
            }

        } else {
            tvError.setText("Wrong passcode try again!");
            tvError.setTextColor(getResources().getColor(R.color.cmtfal2207_2207_pattern_wrong_text));
            showPinError();
            wrongAttempt = true;
        }
    }

    /**
     * The file is named "<targetPackage>_IMG_yyyyMMdd_HHmmss.jpg". Two photos in the same second for the
     * same package share a name, and the later one replaces the earlier one.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                Bitmap rotatedBitmap;
                // Timestamp with seconds resolution, in the default locale, used in the file name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // Intruder folder under the app's external files directory. The + "" turns the
                // File into a String for the File constructor.
                File intruderDir = new File(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName) + "");
                // The folder is chosen by wrongAttempt, which must already be set when this
                // callback runs.
                File file = wrongAttempt.booleanValue() ? new File(intruderDir + "" + File.separator + StorageDirs.wrongFolderName + File.separator + targetPackage + "_IMG_" + timeStamp + ".jpg") : new File(intruderDir + "" + File.separator + StorageDirs.rightFolderName + File.separator + targetPackage + "_IMG_" + timeStamp + ".jpg");
                // Writes the raw JPEG bytes first so they can be decoded from the file below.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(data);
                }

                Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());

                // rotate the saved photo by 270 degrees and overwrite the file
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                // Rotates the decoded bitmap by 270 degrees with filtering. The file is then
                // overwritten as JPEG at quality 85, replacing the raw bytes.
                rotatedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);

                try (FileOutputStream out = new FileOutputStream(file)) {
                    rotatedBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, out);
                    out.flush();
                }


                // The camera stops its preview after takePicture. This waits two seconds and then
                // restarts it, blocking the thread that delivered the callback for that time.
                Thread.sleep(2000);
                CMTFAL2207_2207_AppPinLockActivity.this.restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                successPicturePending = false;
                releaseCamera();
                // Ends the background camera thread, because onDestroy skips this while a success
                // photo is pending.
                mBackgroundHandler.getLooper().quitSafely();
            }
        }
    };

    private void setupCamera() {
        try {
            // Creates the camera thread only once. Later surface creations reuse the same handler.
            if (mBackgroundHandler == null) {
                HandlerThread backgroundThread = new HandlerThread("CameraHandlerThread");
                backgroundThread.start();
                mBackgroundHandler = new Handler(backgroundThread.getLooper());
            }

            // Releases any open camera before posting the open task, so a new surface never leaves
            // two cameras open. This call does nothing while a success photo is pending.
            releaseCamera();
            mBackgroundHandler.post(new PinCameraTask(CMTFAL2207_2207_AppPinLockActivity.this, cameraId));

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The camera lifecycle follows the preview surface: created opens it, changed restarts the
     * preview, destroyed releases it (once a pending success photo is saved). Without the surface
     * in the layout, no camera is ever opened.
     */
    public SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

            setupCamera();

        }

        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            releaseCamera();
        }

        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Each size or format change rebinds the camera to the surface and restarts the
            // preview.
            CMTFAL2207_2207_AppPinLockActivity.this.restartPreview();
        }
    };

    public void restartPreview() {
        try {
            // Returns when there is no surface to draw on. If surfaceHolder itself is null, the
            // outer catch absorbs the error.
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (this.camera != null) {
                // The preview must be stopped before the display surface or orientation can be
                // changed, then started again.
                this.camera.stopPreview();

                try {
                    this.camera.setPreviewDisplay(this.surfaceHolder);
                    this.camera.setDisplayOrientation(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.camera.startPreview();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The first supported size is passed to AppState.getOptimalPreviewSize as the target. An empty size
     * list throws and is caught, leaving the preview size unchanged.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = this.camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            // The first listed size is the target. For a list of 1920x1080 and 1280x720, the
            // target is 1920x1080, and the helper's pick is applied only if it is not null.
            Camera.Size bestSize = AppState.getOptimalPreviewSize(supportedPreviewSizes, supportedPreviewSizes.get(0).width, supportedPreviewSizes.get(0).height);
            if (bestSize != null) {
                parameters.setPreviewSize(bestSize.width, bestSize.height);
                this.camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null makes repeated calls do nothing, and makes later takePicture calls
     * fail inside their own try blocks. While a success photo is pending it does nothing; the
     * picture callback releases the camera.
     */
    public final void releaseCamera() {
        if (successPicturePending) return;
        try {
            if (camera != null) {
                // Stops the preview before releasing, then drops the reference so later calls skip
                // this block.
                camera.stopPreview();
                camera.release();
                camera = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the digit list and digitCount together, so the two stay in step after every wrong
     * entry and after a long press on backspace.
     */
    public void showPinError() {
        lytDot.startAnimation(shakeAnimation);
        // Vibrates for 500 ms along with the shake animation on the dot row.
        vibrator.vibrate(500L);
        ivDot1.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        ivDot2.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        ivDot3.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        ivDot4.setImageResource(R.drawable.cmtfal2207_2207_pin_unseleted);
        digitCount = 0;
        enteredDigits.clear();
    }

    public final void initFingerprint() {
        try {
            // Each failure here is only logged and leaves the field null. The key and cipher steps
            // below would then fail in turn.
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        Cipher cipher;
        try {
            // AES in CBC mode with PKCS7 padding, matching the key spec in createKey. A missing
            // algorithm stops the activity with a RuntimeException.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }


        mKeyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);


        // The helper is created before the keyguard check, so onPause can test its
        // cancellationSignal even when no key is made.
        mFingerprintUiHelper = new FingerprintAuthenticator(fingerprintManager, CMTFAL2207_2207_AppPinLockActivity.this, CMTFAL2207_2207_AppPinLockActivity.this);

        if (!mKeyguardManager.isKeyguardSecure()) {
            // no pattern, pin or password protects the device, so no fingerprint key can be used
            Toast.makeText(CMTFAL2207_2207_AppPinLockActivity.this,
                    "Lock screen not set up.\n" +
                            "Go to 'Settings -> Security -> Fingerprint' to set up a fingerprint", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The key is regenerated under the same alias on every call, replacing any earlier key
        // with that name.
        createKey("default_key");
        boolean isCipherInitiated = cipherInit(cipher, "default_key");

        // Only a successfully initialized cipher gives a crypto object. Without it, onResume and
        // the fingerprint tap never start a scan.
        if (isCipherInitiated) {
            mCryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with fingerprint.
     * @param keyName           the name of the key to be created
     */
    private void createKey(String keyName) {
        try {
            // load(null) initializes the Android Key Store before the key is generated.
            mKeyStore.load(null);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                            KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired( true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | CertificateException | IOException e) {
            // Key store and generator failures stop the activity as unchecked exceptions, unlike
            // cipherInit, which returns false.
            throw new RuntimeException(e);
        }
    }

    /**
     * Initialize the {@link Cipher} instance with the {@link SecretKey} stored under the given name.
     *
     * @return {@code true} if initialization is successful, {@code false} otherwise.
     */
    private boolean cipherInit(Cipher cipher, String keyName) {

        String message = null;
        try {
            mKeyStore.load(null);
            // Android Key Store keys take no password, so null is passed. The cast expects the
            // symmetric key created by createKey.
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
            // Initializing for encryption is what binds the fingerprint scan to this key. Key
            // store errors land in the catches below.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            message = "Keys are invalidated after created. Retry the purchase\n"
                    + e.getMessage();
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            message = "Failed to init cipher";
        }

        // Each failure path sets a message before reaching this toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        return false;
    }

    @Override
    public void onFingerprintError(String message) {
    }

    @Override
    public void onFingerprintResult(boolean success) {

        // Results are ignored when the fingerprint preference is off, even if a scan was running.
        if (appLockPrefs.isFingerprintEnabled()) {
            if (success) {
                wrongAttempt = false;
                if (appLockPrefs.isTheifEnabled()) {
                    if (appLockPrefs.isSuccUnlockEnabled()) {
                        // Resets the attempt count before the photo. verifyPin does the same reset
                        // after taking the photo, with the same effect.
                        unlock_attempt_count = 1;
                        try {
                            if (appLockPrefs.isSoundSuccUnlockEnabled()) {

                            }
                            // As in verifyPin, the pending flag keeps releaseCamera from closing
                            // the camera before pictureCallback saves the success photo.
                            successPicturePending = true;
                            camera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            successPicturePending = false;
                            e.printStackTrace();
                        }
                    }
                }
                // Unlock mirrors verifyPin: the flag is set, then this screen closes alone or with
                // its whole task.
                LockState.unlocked = true;

                if (targetPackage.equals(getPackageName())) {
                    finish();
                } else {
                    finishAffinity();
                }
            } else {
                if (appLockPrefs.isTheifEnabled()) {
                    if (appLockPrefs.isUnsuccUnlockEnabled()) {
                        // Same limit rule as for PINs: a photo on the failure that matches the
                        // limit, then a reset to 1, and a plain increment below the limit.
                        if(appLockPrefs.getUnlockAttemptLimit() == unlock_attempt_count) {
                            // Set before the photo, whose callback picks the .wrong folder by it.
                            wrongAttempt = true;
                            try {
                                if (appLockPrefs.isSoundUnsuccUnlockEnabled()) {

                                }
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Fingerprint failures show a toast and a vibration but leave the PIN
                            // entry and dots as they are.
                            Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                            vibrator.vibrate(500);
                            wrongAttempt = true;
                            unlock_attempt_count = 1;
                        }else {
                            Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                            vibrator.vibrate(500);
                            wrongAttempt = true;
                            unlock_attempt_count++;
                        }
                    }else {
                        Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                        vibrator.vibrate(500);
                        wrongAttempt = true;
                    }

                }else {
                    Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
                    vibrator.vibrate(500);
                    wrongAttempt = true;
                }
            }

        }
    }

    @Override
    public void onFingerprintHelp(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera thread ends here, or after a pending success photo is saved.
        if (mBackgroundHandler != null && !successPicturePending) mBackgroundHandler.getLooper().quitSafely();
    }
}
