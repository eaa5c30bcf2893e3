package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.app.KeyguardManager;
import android.content.Intent;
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

import app.lock.StorageDirs;
import app.lock.AppLockPrefs;
import app.lock.AppState;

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

import app.fingerprint.ui.CameraOpenRunnable;

import app.ads.AdManager;

public class CMTFAL2207_2207_CustomPinActivity extends AppCompatActivity implements View.OnClickListener, FingerprintAuthenticator.FingerprintCallback
{
    public static final int INITIAL_VALUE = 0; //const
    public ImageView appIcon, num1, num2, num3, num4, num5, num6, num7, num8, num9, num0, backspaceButton;
    public TextView errorText, forgotText;
    public LinearLayout fingerInactiveLayout, fingerActiveLayout;
    public LinearLayout dotsLayout;
    public ImageView dot1, dot2, dot3, dot4;
    public ArrayList<Integer> passcode;
    public AppLockPrefs appLockPrefs;
    public Vibrator vibrator;
    public Drawable emptyDrawable, filledDrawable;
    public FingerprintManagerCompat fingerprintChecker;
    public FingerprintAuthenticator fingerprintAuthenticator;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    public FingerprintManager.CryptoObject cryptoObject;
    public int dotCount = 0;
    public Boolean lastAttemptFailed = false;
    public FrameLayout adFrame;
    public FrameLayout nativeAdContainer;
    public Animation buttonAnimation;
    public Camera camera = null;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public Handler handler;
    /** Set while a success photo is awaited; its callback then releases the camera and thread. */
    public volatile boolean successPicturePending;
    public int cameraId = 1;
    public int failedAttempts = 0;
    public KeyStore keyStore = null;
    public KeyGenerator keyGenerator = null;
    /**
     * Saves each shot under a success or failed folder. The folder comes from lastAttemptFailed as
     * it reads when this callback runs, not when the picture was requested.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                // The stamp has one-second resolution, so two shots in the same second get the
                // same name and the later one replaces the earlier.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File dir = new File(String.valueOf(getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName)));
                File file;
                if (lastAttemptFailed) {
                    file = new File(dir + File.separator + StorageDirs.wrongFolderName + File.separator + getPackageName() + "_IMG_" + timestamp + ".jpg");
                } else {
                    file = new File(dir + File.separator + StorageDirs.rightFolderName + File.separator + getPackageName() + "_IMG_" + timestamp + ".jpg");
                }
                // The raw JPEG is written first so BitmapFactory can decode it from the same path
                // below.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data);
                fileOutputStream.close();

                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

                // Turns the decoded image by 270 degrees before saving. For example, a 640x480
                // capture is stored as 480x640.
                Matrix matrix = new Matrix();
                matrix.postRotate(270);

                Bitmap bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                // Overwrites the raw file at the same path with the rotated image, re-encoded at
                // JPEG quality 85.
                FileOutputStream out = new FileOutputStream(file);
                bMapRotate.compress(Bitmap.CompressFormat.JPEG, 85, out);
                out.flush();
                out.close();
                // The camera stops its preview after takePicture, so the preview must be restarted
                // before another shot can be taken. This waits 2 seconds on the callback's thread
                // before doing so.
                Thread.sleep(2000);
                restartPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A success photo held the camera past the screen's close: release it now.
            if (successPicturePending) {
                successPicturePending = false;
                releaseCamera();
                handler.getLooper().quitSafely();
            }
        }
    };
    /**
     * Ties the camera's lifetime to the preview surface. It is opened when the surface appears and
     * released when the surface goes, or once a pending success photo is saved.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            int cameraID = cameraId;
            try {
                // One handler thread is created lazily and reused, so later surfaces post to the
                // same thread instead of starting new ones.
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread("CameraHandlerThread");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
                // Releases any camera still held before posting the open, so at most one instance
                // is held at a time.
                releaseCamera();
                handler.post(new CameraOpenRunnable(CMTFAL2207_2207_CustomPinActivity.this, cameraID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            releaseCamera();
        }

        // A surface size or format change needs the preview display set again and the preview
        // restarted.
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            restartPreview();
        }
    };
    public boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_custom_pin);
        AppState.applyThemeColor(this,"");
        RelativeLayout cmtfal22072207root = findViewById(R.id.Cmtfal22072207root);
        appIcon = findViewById(R.id.Cmtfal22072207ivAppIcon);
        dotsLayout = findViewById(R.id.Cmtfal22072207lytDots);
        errorText = findViewById(R.id.Cmtfal22072207tvError);
        dot1 = findViewById(R.id.Cmtfal22072207ivDot1);
        dot2 = findViewById(R.id.Cmtfal22072207ivDot2);
        dot3 = findViewById(R.id.Cmtfal22072207ivDot3);
        dot4 = findViewById(R.id.Cmtfal22072207ivDot4);
        num1 = findViewById(R.id.Cmtfal22072207num1);
        num2 = findViewById(R.id.Cmtfal22072207num2);
        num3 = findViewById(R.id.Cmtfal22072207num3);
        num4 = findViewById(R.id.Cmtfal22072207num4);
        num5 = findViewById(R.id.Cmtfal22072207num5);
        num6 = findViewById(R.id.Cmtfal22072207num6);
        num7 = findViewById(R.id.Cmtfal22072207num7);
        num8 = findViewById(R.id.Cmtfal22072207num8);
        num9 = findViewById(R.id.Cmtfal22072207num9);
        num0 = findViewById(R.id.Cmtfal22072207num0);
        backspaceButton = findViewById(R.id.Cmtfal22072207numback);
        fingerInactiveLayout = findViewById(R.id.Cmtfal22072207lytFingerInactive);
        fingerActiveLayout = findViewById(R.id.Cmtfal22072207lytFingerActive);
        forgotText = findViewById(R.id.Cmtfal22072207tvForget);

        SpannableString spanStr = new SpannableString("Forgot Password?");
        spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);
        forgotText.setText(spanStr);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        num0.setOnClickListener(this);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_btnclick);
        appLockPrefs = new AppLockPrefs(this);
        new ActivityTracker(this);
        passcode = new ArrayList<>();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        String emptyDotName = appLockPrefs.getThemeCustomNo();
        // The theme drawable is looked up by the name stored in prefs. If that name has no
        // drawable, getIdentifier returns 0 and getDrawable throws, which stops onCreate.
        emptyDrawable = getResources().getDrawable(getResources().getIdentifier(emptyDotName, "drawable", getPackageName()));
        String filledDotName = appLockPrefs.getThemeCustomNo1();
        filledDrawable = getResources().getDrawable(getResources().getIdentifier(filledDotName, "drawable", getPackageName()));
        dot1.setImageDrawable(emptyDrawable);
        dot2.setImageDrawable(emptyDrawable);
        dot3.setImageDrawable(emptyDrawable);
        dot4.setImageDrawable(emptyDrawable);
        // The number keys use the same themed drawable as the empty dots.
        num1.setImageDrawable(emptyDrawable);
        num2.setImageDrawable(emptyDrawable);
        num3.setImageDrawable(emptyDrawable);
        num4.setImageDrawable(emptyDrawable);
        num5.setImageDrawable(emptyDrawable);
        num6.setImageDrawable(emptyDrawable);
        num7.setImageDrawable(emptyDrawable);
        num8.setImageDrawable(emptyDrawable);
        num9.setImageDrawable(emptyDrawable);
        num0.setImageDrawable(emptyDrawable);
        backspaceButton.setImageDrawable(emptyDrawable);
        surfaceView = findViewById(R.id.Cmtfal22072207preview_surface);
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }
        // Tapping the fingerprint area restarts authentication, but only while
        // LockerService.serviceActive is false and a CryptoObject exists.
        fingerActiveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (appLockPrefs.isFingerprintEnabled() && !CMTFAL2207_2207_LockerService.serviceActive) {
                        if (cryptoObject != null) {
                            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (appLockPrefs.isFingerprintEnabled()) {
            try {
                // The keystore and cipher are prepared only with hardware and an enrolled fingerprint.
                // Otherwise cryptoObject stays null and no fingerprint authentication is started.
                fingerprintChecker = FingerprintManagerCompat.from(this);
                if (fingerprintChecker.isHardwareDetected() && fingerprintChecker.hasEnrolledFingerprints()) {
                    initKeystore();
                }
                if (cryptoObject != null) {
                    fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (appLockPrefs.isFingerprintEnabled()) {
            fingerActiveLayout.setVisibility(View.VISIBLE);
            fingerInactiveLayout.setVisibility(View.GONE);
        } else {
            fingerActiveLayout.setVisibility(View.GONE);
            fingerInactiveLayout.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the long press unconsumed, so the ordinary click handler below
        // also runs. When the digits have already been cleared, it returns without doing anything.
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearPasscode();
                return false;
            }
        });

        backspaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Its own Animation, as for the digit keys, so a digit tapped just before is kept.
                backspaceButton.clearAnimation();
                buttonAnimation = AnimationUtils.loadAnimation(CMTFAL2207_2207_CustomPinActivity.this, R.anim.cmtfal2207_2207_btnclick);
                backspaceButton.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    // Runs after the key animation ends. It removes the last digit and redraws the
                    // dots for the count that remains.
                    public void onAnimationEnd(Animation animation) {
                        // An empty passcode has nothing to remove, which also keeps dotCount from
                        // going below zero.
                        if (passcode.size() <= 0) {
                            return;
                        }
                        if (dotCount >= INITIAL_VALUE) {
                            dotCount--;
                        }
                        switch (dotCount) {
                            case INITIAL_VALUE:
                                dot1.setImageDrawable(emptyDrawable);
                                dot2.setImageDrawable(emptyDrawable);
                                dot3.setImageDrawable(emptyDrawable);
                                dot4.setImageDrawable(emptyDrawable);
                                break;
                            case 1:
                                dot1.setImageDrawable(filledDrawable);
                                dot2.setImageDrawable(emptyDrawable);
                                dot3.setImageDrawable(emptyDrawable);
                                dot4.setImageDrawable(emptyDrawable);
                                break;
                            case 2:
                                dot1.setImageDrawable(filledDrawable);
                                dot2.setImageDrawable(filledDrawable);
                                dot3.setImageDrawable(emptyDrawable);
                                dot4.setImageDrawable(emptyDrawable);
                                break;
                            case 3:
                                dot1.setImageDrawable(filledDrawable);
                                dot2.setImageDrawable(filledDrawable);
                                dot3.setImageDrawable(filledDrawable);
                                dot4.setImageDrawable(emptyDrawable);
                                break;
                            // dotCount is 4 here only if it was 5 before the decrement. All dots
                            // are then shown empty.
                            case 4:
                                dot1.setImageDrawable(emptyDrawable);
                                dot2.setImageDrawable(emptyDrawable);
                                dot3.setImageDrawable(emptyDrawable);
                                dot4.setImageDrawable(emptyDrawable);
                                break;
                            // A count below 0 or above 4 drops the last digit without redrawing
                            // the dots.
                            default:
                                passcode.remove(passcode.size() - 1);
                                return;
                        }
                        passcode.remove(passcode.size() - 1);
                    }
                });
            }
        });
        forgotText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag is set before the recovery screen starts so that it is already in place
                // when that screen runs.
                AppState.isForgotFlow = true;
                startActivity(new Intent(CMTFAL2207_2207_CustomPinActivity.this, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class));
            }
        });
        // Wrong entries are counted per activity instance, starting from zero on each create.
        failedAttempts = 0;
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher bound to a keystore key that needs user authentication.
     * cryptoObject is set only if every step succeeds.
     */
    public final void initKeystore() {
        try {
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

        Cipher defaultCipher;
        try {
            defaultCipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        keyguardManager = this.getSystemService(KeyguardManager.class);
        fingerprintManager = this.getSystemService(FingerprintManager.class);
        fingerprintAuthenticator = new FingerprintAuthenticator(fingerprintManager, CMTFAL2207_2207_CustomPinActivity.this, CMTFAL2207_2207_CustomPinActivity.this);

        // Without a secure lock screen, no key that needs user authentication can be used. The
        // method returns before cryptoObject is set.
        if (!keyguardManager.isKeyguardSecure()) {
            Toast.makeText(this,
                    "Lock screen not set up.\n"
                            + "Go to 'Settings -> Security -> Fingerprint' to set up a fingerprint",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            keyStore.load(null);

            // A fresh key is generated under this alias on every call.
            String KEY_NAME = "default_key";
            KeyGenParameterSpec keyGenParameterSpec =
                    new KeyGenParameterSpec.Builder(KEY_NAME,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build();
            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exception) {
            throw new RuntimeException(exception);
        }

        boolean initedCipher = false;
        try {
            keyStore.load(null);
            String KEY_NAME = "default_key";
            defaultCipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
            initedCipher = true;
        } catch (KeyPermanentlyInvalidatedException e) {
            Toast.makeText(this, "Keys are invalidated after created. Retry the purchase\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException
                | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            Toast.makeText(this, "Failed to init cipher", Toast.LENGTH_SHORT).show();
        }

        if (initedCipher) {
            // Only an initialised cipher is wrapped, since authentication is started only when
            // cryptoObject is not null.
            cryptoObject = new FingerprintManager.CryptoObject(defaultCipher);
        }
    }

    /**
     * Each key runs its click animation and adds its digit only when the animation ends.
     */
    @Override
    public void onClick(View view) {
        // Each tap gets its own Animation and listener, so a tap before the last one's animation
        // ends keeps that digit; a key's running animation is ended first, which adds its digit.
        view.clearAnimation();
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_btnclick);
        switch (view.getId()) {
            case R.id.Cmtfal22072207num0:
                num0.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(INITIAL_VALUE);
                    }
                });
                return;
            case R.id.Cmtfal22072207num1:
                num1.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(1);
                    }
                });
                return;
            case R.id.Cmtfal22072207num2:
                num2.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(2);
                    }
                });
                return;
            case R.id.Cmtfal22072207num3:
                num3.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(3);
                    }
                });
                return;
            case R.id.Cmtfal22072207num4:
                num4.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(4);
                    }
                });
                return;
            case R.id.Cmtfal22072207num5:
                num5.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(5);
                    }
                });
                return;
            case R.id.Cmtfal22072207num6:
                num6.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(6);
                    }
                });
                return;
            case R.id.Cmtfal22072207num7:
                num7.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(7);
                    }
                });
                return;
            case R.id.Cmtfal22072207num8:
                num8.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(8);
                    }
                });
                return;
            case R.id.Cmtfal22072207num9:
                num9.startAnimation(buttonAnimation);
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        addDigit(9);
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Digits reach the passcode only through here. The PIN is checked once exactly 4 digits have
     * been entered.
     */
    public void addDigit(int digit) {
        // Passcodes of 10 or more digits are ignored. In practice the list is cleared or the
        // screen closed at 4, so this limit is not reached.
        if (passcode.size() <= 9) {
            if (digit != -1) {
                passcode.add(digit);
                // dotCount stops at 5. The switch only draws counts 1 to 4.
                if (dotCount <= 4) {
                    dotCount++;
                }
                switch (dotCount) {
                    case 1:
                        dot1.setImageDrawable(filledDrawable);
                        dot2.setImageDrawable(emptyDrawable);
                        dot3.setImageDrawable(emptyDrawable);
                        dot4.setImageDrawable(emptyDrawable);
                        break;
                    case 2:
                        dot1.setImageDrawable(filledDrawable);
                        dot2.setImageDrawable(filledDrawable);
                        dot3.setImageDrawable(emptyDrawable);
                        dot4.setImageDrawable(emptyDrawable);
                        break;
                    case 3:
                        dot1.setImageDrawable(filledDrawable);
                        dot2.setImageDrawable(filledDrawable);
                        dot3.setImageDrawable(filledDrawable);
                        dot4.setImageDrawable(emptyDrawable);
                        break;
                    case 4:
                        dot1.setImageDrawable(filledDrawable);
                        dot2.setImageDrawable(filledDrawable);
                        dot3.setImageDrawable(filledDrawable);
                        dot4.setImageDrawable(filledDrawable);
                        break;
                }
                StringBuilder enteredPin = new StringBuilder();
                // Digits are joined as text, so leading zeros count. For example, taps 0, 1, 2, 3
                // give "0123", which is compared with getPinCode().
                if (passcode.size() == 4) {
                    for (int i = INITIAL_VALUE; i < passcode.size(); i++) {
                        enteredPin.append(passcode.get(i));
                    }
                    if (enteredPin.toString().equals(appLockPrefs.getPinCode())) {
                        lastAttemptFailed = false;
                        if (appLockPrefs.isTheifEnabled() && appLockPrefs.isSuccUnlockEnabled()) {
                            failedAttempts = 0;
                            try {
                                boolean isSoundEnabled = appLockPrefs.isSoundSuccUnlockEnabled();
                                // If no camera is open yet or any more, the exception is caught
                                // and the unlock still goes ahead without a photo.
                                successPicturePending = true;
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                successPicturePending = false;
                                e.printStackTrace();
                            }
                        }
                        // A user with no recovery code set is sent to set one before reaching the
                        // main screen.
                        startActivity(
                                appLockPrefs.isRecoveryCodeSet()
                                        ? new Intent(this, CMTFAL2207_2207_Init_MainActivity.class)
                                        : new Intent(this, CMTFAL2207_2207_SetRecoveryCodeActvity.class)
                        );
                        // Closes every activity in this task, so Back cannot return to the lock
                        // screen.
                        finishAffinity();
                        return;
                    }
                    if (appLockPrefs.isTheifEnabled() && appLockPrefs.isUnsuccUnlockEnabled()) {
                        int limit = appLockPrefs.getUnlockAttemptLimit();
                        // The counter is checked before it is incremented below, so the first
                        // photo comes on attempt limit+1 and after that every limit attempts. With
                        // a limit of 2, photos are taken on the 3rd, 5th and 7th wrong entries. A
                        // limit of 0 matches only the first failure.
                        if (limit == failedAttempts) {
                            // Reset before the increment below, so the counter reads 1 after a
                            // photo.
                            failedAttempts = 0;
                            try {
                                boolean isSoundEnabled = appLockPrefs.isSoundUnsuccUnlockEnabled();
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
                    errorText.setText("Wrong passcode try again!");
                    errorText.setTextColor(Color.parseColor("#FFFFFF"));
                    dotsLayout.startAnimation(shakeAnimation);
                    vibrator.vibrate(500);
                    // Clears the digits and dots so the next entry starts from the first dot.
                    clearPasscode();
                    lastAttemptFailed = true;
                    failedAttempts++;
                }
            }
        }
    }

    /**
     * Fingerprint results share lastAttemptFailed and failedAttempts with PIN entry, so mixed
     * failures count toward the same limit. Results are ignored while fingerprint unlock is turned
     * off.
     */
    @Override
    public void onFingerprintResult(boolean authenticated) {
        if (appLockPrefs.isFingerprintEnabled()) {
            if (authenticated) {
                lastAttemptFailed = false;
                if (appLockPrefs.isTheifEnabled() && appLockPrefs.isSuccUnlockEnabled()) {
                    failedAttempts = 0;
                    try {
                        boolean isSoundEnabled = appLockPrefs.isSoundSuccUnlockEnabled();
                        successPicturePending = true;
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        successPicturePending = false;
                        e.printStackTrace();
                    }
                }
                startActivity(
                        appLockPrefs.isRecoveryCodeSet()
                                ? new Intent(this, CMTFAL2207_2207_Init_MainActivity.class)
                                : new Intent(this, CMTFAL2207_2207_SetRecoveryCodeActvity.class)
                );
                finishAffinity();
                return;
            }
            if (appLockPrefs.isTheifEnabled() && appLockPrefs.isUnsuccUnlockEnabled()) {
                int limit = appLockPrefs.getUnlockAttemptLimit();
                // Uses the same check-then-increment counting as the PIN path.
                if (limit == failedAttempts) {
                    failedAttempts = 0;
                    try {
                        boolean isSoundEnabled = appLockPrefs.isSoundUnsuccUnlockEnabled();
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Toast.makeText(this, "Fingerprint scan failed", Toast.LENGTH_SHORT).show();
            vibrator.vibrate(500);
            lastAttemptFailed = true;
            failedAttempts++;
        }
    }

    @Override
    public void onFingerprintError(String message) {
    }

    @Override
    public void onFingerprintHelp(String message) {
    }

    /**
     * Uses the first supported preview size as the target for AppState.getOptimalPreviewSize. A
     * null choice leaves the camera parameters unchanged.
     */
    public final void configureCamera() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size choosedSize = AppState.getOptimalPreviewSize(previewSizes, previewSizes.get(INITIAL_VALUE).width, previewSizes.get(INITIAL_VALUE).height);
            if (choosedSize != null) {
                parameters.setPreviewSize(choosedSize.width, choosedSize.height);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview is stopped before release, and the field is nulled so repeated calls do nothing.
     * It is called from the pause, destroy, back and surface-destroyed paths and before each
     * reopen. While a success photo is pending it does nothing; the picture callback releases the
     * camera once the photo is saved.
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
     * Closes the whole task instead of the default back behaviour, so the screens underneath are
     * not revealed. The camera is released first.
     */
    @Override
    public void onBackPressed() {
        try {
            releaseCamera();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finishAffinity();
    }

    public void clearPasscode() {
        dot1.setImageDrawable(emptyDrawable);
        dot2.setImageDrawable(emptyDrawable);
        dot3.setImageDrawable(emptyDrawable);
        dot4.setImageDrawable(emptyDrawable);
        dotCount = INITIAL_VALUE;
        passcode.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            releaseCamera();
        }catch(Exception e){
            e.printStackTrace();
        }
        // The camera thread ends here, or after a pending success photo is saved.
        if (handler != null && !successPicturePending) handler.getLooper().quitSafely();
    }
    /**
     * Frees the camera when the activity leaves the foreground, unless a success photo is pending.
     * The surface callback opens it again when a surface is created.
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
            releaseCamera();
        }catch(Exception e){
            e.printStackTrace();
        }
        // Fingerprint listening stops while the screen is away; onResume starts it again.
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null) {
            fingerprintAuthenticator.cancellationSignal.cancel();
        }
    }

    /**
     * Safe to call with no camera open. It rebinds the preview to the current holder at
     * orientation 0 and starts it again.
     */
    public void restartPreview() {
        try {
            // Without a surface there is nothing to show the preview on, so nothing is restarted.
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (camera != null) {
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

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Ads are set up once per activity instance, not on every resume.
            if (firstResume) {
                loadAds();
                firstResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fingerprintAuthenticator != null && fingerprintAuthenticator.cancellationSignal != null && fingerprintAuthenticator.cancellationSignal.isCanceled()) {
            fingerprintAuthenticator.startAuth(fingerprintManager, cryptoObject);
        }
    }

    /**
     * The ad frame is made INVISIBLE rather than GONE, so its space is kept while the app icon is
     * shown in place of the ad.
     */
    public final void loadAds() {
        adFrame = findViewById(R.id.Cmtfal22072207fl_ad);
        nativeAdContainer = findViewById(R.id.Cmtfal22072207native_container);
        if (Globals.isNetworkAvailable(CMTFAL2207_2207_CustomPinActivity.this)) {
            // Only a status of 1 shows the native ad. The app icon is hidden then, and shown in
            // every other case.
            if (AdManager.nativeAdStatus == 1) {

                adFrame.setVisibility(View.VISIBLE);
                appIcon.setVisibility(View.GONE);
                AdManager.getInstance(CMTFAL2207_2207_CustomPinActivity.this).showNativeAd(findViewById(R.id.Cmtfal22072207native_container), "FFFFFF", "1", AdManager.adUnitIds[1], "", 0);

            } else {
                adFrame.setVisibility(View.INVISIBLE);
                appIcon.setVisibility(View.VISIBLE);
            }
        } else {
            adFrame.setVisibility(View.INVISIBLE);
            appIcon.setVisibility(View.VISIBLE);
        }
    }
}
