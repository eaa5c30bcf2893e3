/*
 * Shows a full-screen lock window over other apps and removes it once the user passes the chosen
 * check. onCreate inflates the activity layout a second time as an overlay, fills its two-page
 * pager through ViewPagerAdapter and adds it to the WindowManager. Page 1 is a clock built by
 * createSwipeView. Page 0 depends on the stored lock type: another clock, a PIN pad from
 * createPinView or a pattern grid from createPatternView. Per-page timers and threads keep the
 * clock, the time-based unlock code and the charging animation current, and onDestroy stops them.
 * Each unlock path removes the overlay before finishing the activity.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_PlugInControlReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_applockviewpager.CMTFAL2207_2207_RealViewPager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_shimmerView.CMTFAL2207_2207_ShimmerTextView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_utill.CMTFAL2207_2207_CircleRippleLayout;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.personal.adsdk.AppOpenManager;

import app.ads.AdManager;
import com.bumptech.glide.Glide;
import util.KeyboardUtil;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import shimmer.ShimmerAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the views of every page in fields so that the listeners, onNumberPressed and the
 * show-default methods can reach them. A field is only set once the page that holds it has been
 * built.
 */
public class CMTFAL2207_2207_NewSLock extends AppCompatActivity {
    /**
     * Pattern page views, bound in createPatternView. showDefaultPattern and the recovery
     * listeners switch which of these groups is visible.
     */
    public LinearLayout defaultPatternView;
    public LinearLayout forgetPatternView;
    public LinearLayout showPasswordView;
    public LinearLayout defaultPinView;
    public TextView errorPatternText;
    public TextView forgetPatternText;
    public EditText recoveryCodeEdit;
    public TextView invalidPatternCodeText;
    public MaterialButton patternForgetButton;
    public MaterialButton enterPatternButton;
    public CMTFAL2207_2207_PatternLockView patternLockView;
    public CMTFAL2207_2207_PatternLockView showPatternLockView;
    /**
     * Pager inside the overlay. createPatternView turns its paging off while a pattern is being
     * drawn, so the drag stays on the grid and does not change pages.
     */
    public CMTFAL2207_2207_RealViewPager viewPager;
    /**
     * Window manager from the application context that owns the overlay. Every unlock path calls
     * removeView on it before finishing.
     */
    public WindowManager windowManager;
    /**
     * Second inflation of the activity layout, attached as its own window over other apps. The
     * pager and all listeners belong to this copy, not to the content view set in onCreate.
     */
    public ViewGroup overlay = null;
    /**
     * Points at the clock text of the most recently built clock page.
     */
    public TextView clockText;
    public LottieAnimationView lottieView;
    // Each clock page's charging timer and clock thread, stopped in onDestroy.
    public final ArrayList<Timer> pageTimers = new ArrayList<>();
    /**
     * Clock threads in the order they were started. onDestroy interrupts each one.
     */
    public final ArrayList<Thread> pageThreads = new ArrayList<>();
    public TextView errorPinText;
    /**
     * lockType selects the lock: 0 unlocks by swiping, 1 needs a PIN equal to the current clock
     * digits, 2 needs a pattern, 3 needs the stored PIN. pinInput holds the digits typed so far.
     * storedCode starts as the stored passcode, and createPatternView replaces it with the saved
     * pattern. lastTime is the displayed clock without colons. unlockCode is what a four-digit
     * entry must equal.
     */
    public String lockType, pinInput, storedCode, lastTime = "0000", unlockCode = "0";
    public AppLockPrefs prefs;
    public CMTFAL2207_2207_ShimmerTextView shimmerText;
    public TextView forgetPinText;
    public LinearLayout forgetPinView;
    public EditText recoveryCodePinEdit;
    public MaterialButton pinForgetButton;

    /**
     * dotsLayout is shaken on a wrong PIN. dot0 to dot3 are the entry indicators that are also
     * gathered into dots.
     */
    public LinearLayout dotsLayout;
    public ImageView dot0, dot1, dot2, dot3;
    /**
     * The ten digit keys of the PIN pad. Each one routes its click to onNumberPressed, which finds
     * the digit from the key's id.
     */
    public FrameLayout button1, button2, button3, button4, button5, button6, button7, button8, button9, button0;
    public Vibrator vibrator;
    /**
     * Entry indicators in order: dots[i] is filled once i + 1 digits are held, and emptied again
     * on delete or reset. For lock types without a PIN page the entries stay null.
     */
    public ImageView[] dots;
    /**
     * Played on a pressed key or the delete key. shakeAnim is used for wrong PIN and pattern
     * feedback.
     */
    public Animation largerAnim;
    public CMTFAL2207_2207_CircleRippleLayout deleteButton;
    public TextView invalidPinCodeText;
    public ShimmerAnimator shimmer;
    public LinearLayout showPatternView;
    public MaterialButton enterPinButton;
    public Animation shakeAnim;

    /**
     * Recovery reveal for the PIN page. For type 3, pinLayout with pinDot1 to pinDot4 shows the
     * stored passcode. For type 1, timeView shows the time rule.
     */
    public LinearLayout showPinPwdView, pinLayout;
    public TextView pinDot1, pinDot2, pinDot3, pinDot4;
    /**
     * Keys of the reveal grid. The keys whose digits appear in the passcode get the selected
     * background.
     */
    public FrameLayout pinButton1, pinButton2, pinButton3, pinButton4, pinButton5, pinButton6, pinButton7, pinButton8, pinButton9, pinButton0;
    public LinearLayout timeView;

    // Charging state copied from the plug-in receiver
    public boolean powerConnected = false;

    /**
     * Static, so each new instance's onCreate replaces it.
     */
    public static Runnable refreshRunnable = null;
    /**
     * Main-thread handler created in onCreate. onDestroy clears every callback posted to it,
     * including refreshRunnable.
     */
    public Handler handler = null;
    /**
     * Hint lines in the type 1 reveal view, filled with example passwords in createPinView.
     */
    public TextView twentyFourHourHintText;
    public TextView twelveHourHintText;
    /**
     * True from a wrong four-digit entry until WrongPinResetTask clears it. While it is true, the
     * delete key does nothing and the digit keys only vibrate.
     */
    public boolean inputLocked = false;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_new_slock);
        // Inflated a second time so it can be added as a separate window. Every findViewById below
        // searches this copy.
        overlay = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.cmtfal2207_2207_activity_new_slock, null);
        // These first flags reach the activity's own window through setAttributes. The assignments
        // after that reshape params for the addView call at the end of onCreate.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                PixelFormat.TRANSLUCENT);
        // Taken from the application context, so the overlay window is added and removed outside
        // the activity's own window.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        getWindow().setAttributes(params);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.OPAQUE;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Replaces the whole earlier flag mask and drops FLAG_NOT_FOCUSABLE, so the overlay can
        // take focus and key input for its recovery-code fields.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Overrides the type set just above: TYPE_PHONE before Android O, and
        // TYPE_APPLICATION_OVERLAY from O on, which the platform requires for app overlays from
        // that release.
        params.type = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the overlay draw into a display cutout on the short edges, so the lock covers
            // the whole screen.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Immersive sticky flags on both the activity window and the overlay hide the navigation
        // bar. A swipe from the edge shows it only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        overlay.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        prefs = new AppLockPrefs(this);
        // Read once here. Several later checks read the type from prefs again instead.
        lockType = prefs.getScreenlockType();
        viewPager = overlay.findViewById(R.id.Cmtfal22072207viewPager);
        // With two pages and the pager's default offscreen limit of one, both pages are built. The
        // page 0 fields are therefore set before any page change calls showDefaultPin or
        // showDefaultPattern.
        viewPager.setAdapter(new ViewPagerAdapter());
        String wallpaper = prefs.getCurrentWallpaper();
        try {
            // The value gallery means a custom image stored as Base64 in prefs. Any other value is
            // taken as a drawable name. Any exception, such as a missing preference or bad Base64,
            // is printed, and the pager keeps its layout background.
            if (wallpaper.equals("gallery")) {
                String base64Image = prefs.getCurrentCustomWallpaper();
                byte[] pureBytes = Base64.decode(base64Image, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(pureBytes, 0, pureBytes.length);
                viewPager.setBackground(new BitmapDrawable(getResources(), bmp));
            } else {
                // getIdentifier returns 0 for an unknown name, and setBackgroundResource(0) clears
                // the background.
                int id = getResources().getIdentifier(wallpaper, "drawable", getPackageName());
                viewPager.setBackgroundResource(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        largerAnim = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_anim_larger);
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        shimmer = new ShimmerAnimator();
        pinInput = "";

        // Filled in createPinView. Allocated here so the delete and digit handlers always index
        // the same array.
        dots = new ImageView[4];
        storedCode = prefs.getScreenlockPasscode();

        // Type 1 starts from lastTime, which is still 0000 here. The first clock tick of a built
        // clock page replaces it. Every other type compares against the stored passcode.
        unlockCode = prefs.getScreenlockType().equals("1") ? lastTime : storedCode;
        // Starts on the clock page, so reaching the lock page on page 0 takes a swipe.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reaching page 0 with type 0 is the swipe unlock. For types 1 and 3, any page
                // selection in either direction returns the PIN page to its default view. Type 2
                // does the same for the pattern page.
                if (position == 0 && lockType.equals("0")) {
                    if (prefs.isLockscreenVibrateEnabled())
                        vibrator.vibrate(200);
                    if (prefs.isLockscreenSoundEnabled())
                        playSound();

                    // The overlay is removed before finish because it is a window of its own.
                    // onDestroy then finds it detached and does not remove it again.
                    windowManager.removeView(overlay);
                    finish();
                } else if (lockType.equals("1") || lockType.equals("3")) {
                    showDefaultPin();
                } else if (lockType.equals("2")) {
                    showDefaultPattern();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Created on the main thread in onCreate, so runnables posted to it touch views on the
        // main thread.
        handler = new Handler();

        // Once posted, each run copies the receiver's charging flag and refreshes the animation
        // when the charging display is on. It then posts itself again one second later and repeats
        // until onDestroy clears this handler.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                powerConnected = CMTFAL2207_2207_PlugInControlReceiver.powerConnected;
                if (prefs.isLockscreenCharingEnabled()) {
                    updateLottie();
                }
                handler.postDelayed(refreshRunnable, 1000);
            }
        };
        // Added last, so the window gets the final type, flags, format and orientation set above.
        windowManager.addView(overlay, params);
    }

    @Override
    public void onDestroy() {
        try {
            // An unlock path has usually removed the overlay already; removing it again would
            // throw and skip the clean-up below, so it is removed only while still attached.
            if (overlay != null && overlay.isAttachedToWindow()) {
                windowManager.removeView(overlay);
            } else {
                overlay = null;
            }
            // Stops refreshRunnable and any other pending post on the activity handler.
            handler.removeCallbacksAndMessages(null);
            // Stops the 100 ms charging ticks of every clock page. Ticks already posted to a
            // page's own handler can still run once.
            for (Timer timer : pageTimers) {
                timer.cancel();
            }
            // An interrupt during sleep ends the clock loop through its catch. An interrupt at any
            // other moment ends it at the next loop check.
            for (Thread thread : pageThreads) {
                thread.interrupt();
            }
            // Cancels the shimmer animation so it stops updating shimmerText, then drops both
            // references.
            if (shimmer != null) {
                if (shimmer.animator != null) {
                    shimmer.animator.cancel();
                }
                shimmer = null;
                shimmerText = null;
            }
            if (!isDestroyed()) {
                // An exception in any step above lands in the empty catch and skips the remaining
                // steps, but super.onDestroy always runs.
                Glide.with(this).pauseRequests();
            }

        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public final void playSound() {
        // A new MediaPlayer is created and started on each call. Only IllegalStateException is
        // caught, and it is printed.
        try {
            MediaPlayer mp;
            mp = MediaPlayer.create(CMTFAL2207_2207_NewSLock.this,
                    R.raw.cmtfal2207_2207_a);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the clock page. Each call starts its own 100 ms charging timer and 400 ms clock
     * thread, and reassigns clockText, shimmerText and lottieView. With type "0", where both pages
     * use this view, those fields point at whichever page was built last, so the timer and the
     * thread work on this page's own views.
     */
    public View createSwipeView() {
        View swipeView = getLayoutInflater().inflate(R.layout.cmtfal2207_2207_layout_screenlock_swipe, null);
        clockText = swipeView.findViewById(R.id.Cmtfal22072207tvClockTime);
        // Final local copy, so this page's clock thread keeps writing its own text after a later
        // page reassigns clockText.
        final TextView pageClockText = clockText;
        TextView dateText = swipeView.findViewById(R.id.Cmtfal22072207tvDate);
        shimmerText = swipeView.findViewById(R.id.Cmtfal22072207shimmer_tv);

        lottieView = swipeView.findViewById(R.id.Cmtfal22072207animationView);
        // Kept for the same reason, so the charging task can point lottieView back at this page
        // before each update.
        final LottieAnimationView pageLottie = lottieView;
        String lottieAnim = prefs.getCurrentBatteryAnimationName();
        // The animation is looked up by the name stored in prefs, as a raw resource of this
        // package.
        int animationId = getResources().getIdentifier(lottieAnim, "raw", getPackageName());
        lottieView.setAnimation(animationId);

        // Poll the charging state every 100 ms and update the animation
        final android.os.Handler handler = new android.os.Handler();
        Timer timer = new Timer();
        pageTimers.add(timer);
        TimerTask chargingTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            powerConnected = CMTFAL2207_2207_PlugInControlReceiver.powerConnected;
                            // updateLottie reads only the shared field, so the field is set to
                            // this page's view first. Otherwise, with two clock pages, both timers
                            // would update the page built last.
                            lottieView = pageLottie;
                            updateLottie();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // First run at once, then every 100 ms after the previous run.
        timer.schedule(chargingTask, 0, 100);


        // The shimmer effect is started on this page's text through the shared animator.
        shimmer.start(shimmerText);

        Date date = Calendar.getInstance().getTime();

        SimpleDateFormat sdf;
        // The pattern kk gives hours 1 to 24, so 00:05 shows as 24:05. The pattern hh gives 01 to
        // 12, so 15:27 shows as 03:27.
        if (prefs.isLockscreen24TimeEnabled()) {
            sdf = new SimpleDateFormat("kk:mm");
        } else {
            sdf = new SimpleDateFormat("hh:mm");
        }

        String strTime = sdf.format(date);
        // This first date text uses a different pattern from the clock loop, which replaces it
        // with the EEEE, MMM dd form on its first tick.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE dd:MMM:yyyy");
        String strDay = dayFormat.format(date);
        clockText.setText(strTime);
        dateText.setText(strDay);

        // Refresh the clock and, for the time-based PIN, the unlock code
        Thread clockThread = new Thread() {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    try {
                        // Sleeps before each update, so the first refresh, and for type 1 the
                        // first real unlockCode, comes about 400 ms after the page is built.
                        Thread.sleep(400);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Date date = Calendar.getInstance().getTime();
                                SimpleDateFormat sdf;
                                if (prefs.isLockscreen24TimeEnabled()) {
                                    sdf = new SimpleDateFormat("kk:mm");
                                } else {
                                    sdf = new SimpleDateFormat("hh:mm");
                                }

                                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMM dd");
                                String strDay = dayFormat.format(date);
                                String strTime = sdf.format(date);
                                pageClockText.setText(strTime);
                                dateText.setText(strDay);

                                // Takes the colons out of the text just set. At 15:27 this gives
                                // 1527 with the 24-hour setting and 0327 with the 12-hour one, so
                                // the expected PIN follows the clock format the user sees.
                                lastTime = pageClockText.getText().toString().trim().replaceAll(":", "");
                                // The type is read from prefs on every tick. Only type 1 makes the
                                // clock digits the unlock code; other types keep the code set in
                                // onCreate.
                                if (prefs.getScreenlockType().equals("1")) {

                                    unlockCode = lastTime;

                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // onDestroy interrupts the thread; an interrupt while sleeping exits the
                        // loop here.
                        break;
                    }
                }
            }
        };
        clockThread.start();
        // Registered so onDestroy can interrupt it. The thread keeps running even if the pager
        // destroys the page.
        pageThreads.add(clockThread);
        return swipeView;
    }

    public View createPinView() {
        View pinView = getLayoutInflater().inflate(R.layout.cmtfal2207_2207_layout_screenlock_pin, null);
        // Default pad group: dots, keys, delete and the forget link. It is switched against the
        // recovery form and the reveal view.
        defaultPinView = pinView.findViewById(R.id.Cmtfal22072207lytDefaultViewPin);

        // Hidden for the swipe type, which has no PIN to enter.
        if (lockType.equals("0")) {
            defaultPinView.setVisibility(View.GONE);
        }

        // Loads a native ad into this page's container through AdManager.
        AdManager.with(CMTFAL2207_2207_NewSLock.this).loadNative(pinView.findViewById(R.id.Cmtfal22072207native_containerpin), "EFEBEB", "1", AdManager.sizes[1], "", 0);
        errorPinText = pinView.findViewById(R.id.Cmtfal22072207tvErrorPin);
        forgetPinText = pinView.findViewById(R.id.Cmtfal22072207tvForgetPin);
        invalidPinCodeText = pinView.findViewById(R.id.Cmtfal22072207tvInvalidCode);
        dotsLayout = pinView.findViewById(R.id.Cmtfal22072207lytDots);
        dot0 = pinView.findViewById(R.id.Cmtfal22072207ivDot0);
        dot1 = pinView.findViewById(R.id.Cmtfal22072207ivDot1);
        dot2 = pinView.findViewById(R.id.Cmtfal22072207ivDot2);
        dot3 = pinView.findViewById(R.id.Cmtfal22072207ivDot3);
        button1 = pinView.findViewById(R.id.Cmtfal22072207button1);
        button2 = pinView.findViewById(R.id.Cmtfal22072207button2);
        button3 = pinView.findViewById(R.id.Cmtfal22072207button3);
        button4 = pinView.findViewById(R.id.Cmtfal22072207button4);
        button5 = pinView.findViewById(R.id.Cmtfal22072207button5);
        button6 = pinView.findViewById(R.id.Cmtfal22072207button6);
        button7 = pinView.findViewById(R.id.Cmtfal22072207button7);
        button8 = pinView.findViewById(R.id.Cmtfal22072207button8);
        button9 = pinView.findViewById(R.id.Cmtfal22072207button9);
        button0 = pinView.findViewById(R.id.Cmtfal22072207button0);
        // Delete key of the default pad. Its handler shortens pinInput and empties the matching
        // dot.
        deleteButton = pinView.findViewById(R.id.Cmtfal22072207btndDelete);

        forgetPinView = pinView.findViewById(R.id.Cmtfal22072207lytForgetPinView);
        recoveryCodePinEdit = pinView.findViewById(R.id.Cmtfal22072207edtCodePin);
        pinForgetButton = pinView.findViewById(R.id.Cmtfal22072207btnPinForget);
        showPinPwdView = pinView.findViewById(R.id.Cmtfal22072207lytShowPwdPin);
        enterPinButton = pinView.findViewById(R.id.Cmtfal22072207btnEnterPin);
        pinLayout = pinView.findViewById(R.id.Cmtfal22072207lytPinView);

        pinDot1 = pinView.findViewById(R.id.Cmtfal22072207ivDot1Pin);
        pinDot2 = pinView.findViewById(R.id.Cmtfal22072207ivDot2Pin);
        pinDot3 = pinView.findViewById(R.id.Cmtfal22072207ivDot3Pin);
        pinDot4 = pinView.findViewById(R.id.Cmtfal22072207ivDot4Pin);
        pinButton1 = pinView.findViewById(R.id.Cmtfal22072207button1Pin);
        pinButton2 = pinView.findViewById(R.id.Cmtfal22072207button2Pin);
        pinButton3 = pinView.findViewById(R.id.Cmtfal22072207button3Pin);
        pinButton4 = pinView.findViewById(R.id.Cmtfal22072207button4Pin);
        pinButton5 = pinView.findViewById(R.id.Cmtfal22072207button5Pin);
        pinButton6 = pinView.findViewById(R.id.Cmtfal22072207button6Pin);
        pinButton7 = pinView.findViewById(R.id.Cmtfal22072207button7Pin);
        pinButton8 = pinView.findViewById(R.id.Cmtfal22072207button8Pin);
        pinButton9 = pinView.findViewById(R.id.Cmtfal22072207button9Pin);
        pinButton0 = pinView.findViewById(R.id.Cmtfal22072207button0Pin);
        CMTFAL2207_2207_CircleRippleLayout pinDeleteButton = pinView.findViewById(R.id.Cmtfal22072207btnDeletePin);
        timeView = pinView.findViewById(R.id.Cmtfal22072207lytTimeView);

        twelveHourHintText = pinView.findViewById(R.id.Cmtfal22072207tv1);
        twentyFourHourHintText = pinView.findViewById(R.id.Cmtfal22072207tv2);

        // Uses the two-argument Html.fromHtml on Android N and later, where that form exists.
        // Older releases get the one-argument form.
        twelveHourHintText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("then your password is <font color='#FFAC2F'>0127</font>", Html.FROM_HTML_MODE_COMPACT) :
                Html.fromHtml("then your password is <font color='#FFAC2F'>0127</font>"));
        twentyFourHourHintText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("then your password is <font color='#FFAC2F'>1527</font>", Html.FROM_HTML_MODE_COMPACT) :
                Html.fromHtml("then your password is <font color='#FFAC2F'>1527</font>"));

        // Order matters: onNumberPressed fills dots[length - 1] and delete empties dots[length],
        // so index i must be the (i + 1)th indicator.
        dots[0] = dot0;
        dots[1] = dot1;
        dots[2] = dot2;
        dots[3] = dot3;
        // The value empty means no themed key image, and the keys lose their background. Otherwise
        // the ten keys share one Drawable loaded by name.
        if (!prefs.getCurrentPinImageName().equals("empty")) {
            Drawable keyBackground = getDrawableByName(this, prefs.getCurrentPinImageName());
            button0.setBackground(keyBackground);
            button1.setBackground(keyBackground);
            button2.setBackground(keyBackground);
            button3.setBackground(keyBackground);
            button4.setBackground(keyBackground);
            button5.setBackground(keyBackground);
            button6.setBackground(keyBackground);
            button7.setBackground(keyBackground);
            button8.setBackground(keyBackground);
            button9.setBackground(keyBackground);
        } else {
            button0.setBackground(null);
            button1.setBackground(null);
            button2.setBackground(null);
            button3.setBackground(null);
            button4.setBackground(null);
            button5.setBackground(null);
            button6.setBackground(null);
            button7.setBackground(null);
            button8.setBackground(null);
            button9.setBackground(null);
        }

        // Every digit key passes its own view. onNumberPressed finds the digit from the view id,
        // not from its label.
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button0);
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button1);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button2);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button3);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button4);
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button5);
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button6);
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button7);
            }
        });

        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button8);
            }
        });

        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberPressed(button9);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a wrong entry is waiting to be reset, so the dots and pinInput
                // cannot change under WrongPinResetTask.
                if (!inputLocked) {
                    if (pinInput.length() > 0) {
                        deleteButton.setAnimation(largerAnim);
                        // Removes the last digit; the new length is the index of the dot to empty.
                        // For example, 123 becomes 12 and dots[2] is cleared.
                        pinInput = pinInput.substring(0, pinInput.length() - 1);
                        dots[pinInput.length()].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                        if (prefs.isLockscreenVibrateEnabled())
                            vibrator.vibrate(20);
                    } else {
                        // With nothing entered, delete takes the user back to the clock page.
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        });

        forgetPinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the pad for the recovery-code form and hides the link itself until
                // showDefaultPin brings it back.
                defaultPinView.setVisibility(View.GONE);
                forgetPinView.setVisibility(View.VISIBLE);
                forgetPinText.setVisibility(View.GONE);
            }
        });

        enterPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultPin();
            }
        });

        pinForgetButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(CMTFAL2207_2207_NewSLock.this);
                // Trimmed input. An empty entry gets a prompt, and any entry that differs from the
                // stored recovery code gets an error. Both messages hide after three seconds.
                String enterCode = recoveryCodePinEdit.getText().toString().trim();
                if (enterCode.isEmpty()) {
                    invalidPinCodeText.setText("Please enter recovery cod");
                    invalidPinCodeText.setVisibility(View.VISIBLE);
                    hideInvalidPinLater();
                } else if (!enterCode.equals("0") && prefs.getScreenlockRecoveryCode().equals(enterCode)) {
                    invalidPinCodeText.setVisibility(View.GONE);
                    // For type 1 there is no fixed PIN to show, so the reveal view shows the time
                    // rule instead of the digit grid.
                    if (prefs.getScreenlockType().equals("1")) {
                        forgetPinView.setVisibility(View.GONE);
                        pinLayout.setVisibility(View.GONE);
                        showPinPwdView.setVisibility(View.VISIBLE);
                        timeView.setVisibility(View.VISIBLE);
                    } else if (prefs.getScreenlockType().equals("3")) {
                        forgetPinView.setVisibility(View.GONE);
                        timeView.setVisibility(View.GONE);
                        showPinPwdView.setVisibility(View.VISIBLE);
                        pinLayout.setVisibility(View.VISIBLE);
                        ArrayList<String> codeDigits = new ArrayList<>();
                        codeDigits.clear();
                        String code = prefs.getScreenlockPasscode();

                        codeDigits.add("" + code.charAt(0));
                        codeDigits.add("" + code.charAt(1));
                        codeDigits.add("" + code.charAt(2));
                        codeDigits.add("" + code.charAt(3));
                        pinDot1.setText("" + codeDigits.get(0));
                        pinDot2.setText("" + codeDigits.get(1));
                        pinDot3.setText("" + codeDigits.get(2));
                        pinDot4.setText("" + codeDigits.get(3));
                        // Highlights the key of each passcode digit. For passcode 4140, keys 4, 1
                        // and 0 are highlighted, and key 4 is simply set twice.
                        for (int i = 0; i < codeDigits.size(); i++) {
                            FrameLayout selectViewButton;
                            switch (Integer.parseInt(codeDigits.get(i))) {
                                case 0:
                                    selectViewButton = pinButton0;
                                    break;
                                case 1:
                                    selectViewButton = pinButton1;
                                    break;
                                case 2:
                                    selectViewButton = pinButton2;
                                    break;
                                case 3:
                                    selectViewButton = pinButton3;
                                    break;
                                case 4:
                                    selectViewButton = pinButton4;
                                    break;
                                case 5:
                                    selectViewButton = pinButton5;
                                    break;
                                case 6:
                                    selectViewButton = pinButton6;
                                    break;
                                case 7:
                                    selectViewButton = pinButton7;
                                    break;
                                case 8:
                                    selectViewButton = pinButton8;
                                    break;
                                case 9:
                                    selectViewButton = pinButton9;
                                    break;
                                default:
                                    selectViewButton = null;
                            }
                            if (selectViewButton != null) {
                                selectViewButton.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                            }
                        }
                    }
                } else {
                    // Any entry that is not empty and is refused ends here.
                    invalidPinCodeText.setText("Invalid recovery code");
                    invalidPinCodeText.setVisibility(View.VISIBLE);
                    hideInvalidPinLater();
                }
            }
        });

        return pinView;
    }

    /**
     * Supplies exactly two pages. Each page is built by a create method when the pager asks for
     * it.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // match test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            // Page 0 depends on the stored type. Types 1 and 3 share the PIN pad, and type 0 gets
            // a second clock page that unlocks when reached.
            if (position == 0) {
                if (prefs.getScreenlockType().equals("0")) {
                    view = createSwipeView();
                } else if (prefs.getScreenlockType().equals("1")) {
                    view = createPinView();
                } else if (prefs.getScreenlockType().equals("2")) {
                    view = createPatternView();
                } else if (prefs.getScreenlockType().equals("3")) {
                    view = createPinView();
                }

                container.addView(view);
            } else if (position == 1) {
                // Page 1 is always a clock page with its own timer and clock thread.
                view = createSwipeView();
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The timer and thread started by a clock page keep running
            // until onDestroy.
            container.removeView((View) object);
        }
    }


    public View createPatternView() {
        View patternView = getLayoutInflater().inflate(R.layout.cmtfal2207_2207_layout_screenlock_pattern, null);
        // Loads a native ad into the pattern page's container.
        AdManager.with(CMTFAL2207_2207_NewSLock.this).loadNative(patternView.findViewById(R.id.Cmtfal22072207native_containerpattern), "EFEBEB", "1", AdManager.sizes[1], "", 0);
        defaultPatternView = patternView.findViewById(R.id.Cmtfal22072207lytDefaultView);
        errorPatternText = patternView.findViewById(R.id.Cmtfal22072207tvErrorPattern);
        patternLockView = patternView.findViewById(R.id.Cmtfal22072207patternLockView);
        forgetPatternText = patternView.findViewById(R.id.Cmtfal22072207tvForgetPattern);
        enterPatternButton = patternView.findViewById(R.id.Cmtfal22072207btnEnterPattern);
        forgetPatternView = patternView.findViewById(R.id.Cmtfal22072207lytForgetPatternView);
        recoveryCodeEdit = patternView.findViewById(R.id.Cmtfal22072207edtCode);
        patternForgetButton = patternView.findViewById(R.id.Cmtfal22072207btnPatternForget);
        invalidPatternCodeText = patternView.findViewById(R.id.Cmtfal22072207tvInvalidCodePattern);
        showPasswordView = patternView.findViewById(R.id.Cmtfal22072207lytShowPwd);
        showPatternView = patternView.findViewById(R.id.Cmtfal22072207lytShowPatternView);
        showPatternLockView = patternView.findViewById(R.id.Cmtfal22072207showPatternLockView);

        // Themed dots are applied only when a normal image name is set. Color.parseColor throws
        // IllegalArgumentException for a line color string it cannot parse.
        if (prefs.getCurrentPatternNormalImageName().length() != 0) {
            String color = prefs.getPatternLineColor();
            Drawable normalDrawable = getDrawableByName(this, prefs.getCurrentPatternNormalImageName());
            Drawable activeDrawable = getDrawableByName(this, prefs.getCurrentPatternActiveImageName());
            patternLockView.setThemeDrawables(normalDrawable, activeDrawable, Color.parseColor(color));
        }
        // Overwrites the shared storedCode with the saved pattern, read straight from the
        // preferences with 0 as the default. Both the pattern check and the recovery reveal below
        // read this value.
        storedCode = prefs.preferences.getString("SET_SCREENLOCK_PATTERN", "0");
        if (prefs.isScreenlockPatternVisible()) {
            // When false, the pattern view is told not to draw the path while the user drags.
            patternLockView.pathVisible = true;
        } else {
            patternLockView.pathVisible = false;
        }
        // Redraws the grid with the new theme and path setting.
        patternLockView.invalidate();
        showDefaultPattern();

        patternLockView.startListener = new CMTFAL2207_2207_PatternLockView.StartListener() {
            @Override
            public void onStart(int nodeId) {
                // Turns paging off at the first touched node, so sideways strokes draw the pattern
                // instead of turning the page.
                viewPager.setCmtfal22072207pagingEnabled(false);
                errorPatternText.setVisibility(View.GONE);
            }
        };
        patternLockView.patternListener = new CMTFAL2207_2207_PatternLockView.PatternListener() {
            @Override
            public int onPatternDetected(CMTFAL2207_2207_PatternLockView.PatternEvent event) {
                // Removes brackets and dashes so the result can be compared as plain characters.
                // For example, [1-2-5] becomes 125.
                String pattern = event.pattern.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("-", "").trim();

                // Paging is turned back on before either outcome, so a wrong attempt leaves the
                // pager usable.
                viewPager.setCmtfal22072207pagingEnabled(true);
                if (pattern.equals(storedCode)) {
                    errorPatternText.setVisibility(View.GONE);
                    if (prefs.isLockscreenVibrateEnabled()) {
                        vibrator.vibrate(200);
                    }
                    if (prefs.isLockscreenSoundEnabled()) {
                        playSound();
                    }
                    // Removes the overlay, then ends either the whole task or just this activity,
                    // depending on AppOpenManager.fromTask. The flag is reset afterwards.
                    windowManager.removeView(overlay);
                    if (AppOpenManager.fromTask)
                        finishAndRemoveTask();
                    else
                        finish();
                    AppOpenManager.fromTask = false;
                    // The returned code tells the pattern view which result to show.
                    return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT;
                } else {
                    errorPatternText.setVisibility(View.VISIBLE);
                    errorPatternText.setText("Wrong pattern try again!");
                    errorPatternText.startAnimation(shakeAnim);
                    // Vibrates for 500 ms whatever the vibration setting, then clears the grid for
                    // the next try.
                    vibrator.vibrate(500);
                    patternLockView.clearPattern();
                    return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR;
                }

            }
        };
        forgetPatternText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 marks a recovery started from the pattern screen
                AppState.recoveryState = 2;
                defaultPatternView.setVisibility(View.GONE);
                forgetPatternView.setVisibility(View.VISIBLE);
                forgetPatternText.setVisibility(View.GONE);
                AppState.requestRecovery(CMTFAL2207_2207_NewSLock.this);
            }
        });

        enterPatternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the recovery form or the reveal view to the drawing grid.
                showDefaultPattern();
            }
        });

        patternForgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(CMTFAL2207_2207_NewSLock.this);
                // Same checks as the PIN recovery button: an empty entry gets a prompt, an entered
                // 0 is refused, and only an exact match of the recovery code passes.
                String enterCode = recoveryCodeEdit.getText().toString().trim();
                if (enterCode.isEmpty()) {
                    invalidPatternCodeText.setText("Please enter recovery cod");
                    invalidPatternCodeText.setVisibility(View.VISIBLE);
                    hideInvalidCodeLater();
                } else if (!enterCode.equals("0") && prefs.getScreenlockRecoveryCode().equals(enterCode)) {
                    forgetPatternView.setVisibility(View.GONE);
                    showPasswordView.setVisibility(View.VISIBLE);
                    invalidPatternCodeText.setVisibility(View.GONE);
                    // The pattern is shown only when recovery was started from this page's forget
                    // link.
                    if (AppState.recoveryState == 2) {
                        showPatternView.setVisibility(View.VISIBLE);
                        ArrayList<Integer> savedPattern = new ArrayList<>();
                        // Converts each character of the saved pattern to its numeric value. For
                        // example, 1235 becomes [1, 2, 3, 5], which showPatternLockView then
                        // draws.
                        for (int i = 0; i < storedCode.length(); i++) {
                            savedPattern.add(Character.getNumericValue(storedCode.charAt(i)));
                        }
                        if (savedPattern.size() != 0)
                            showPatternLockView.setPattern(savedPattern);
                    }
                } else {
                    invalidPatternCodeText.setText("Invalid recovery code");
                    invalidPatternCodeText.setVisibility(View.VISIBLE);
                    hideInvalidCodeLater();
                }
            }
        });
        return patternView;
    }

    @SuppressLint("RestrictedApi")
    public void onNumberPressed(FrameLayout button) {

        // Vibration comes before the inputLocked check, so a key pressed during the wrong-PIN
        // pause still vibrates but changes nothing.
        if (prefs.isLockscreenVibrateEnabled())
            vibrator.vibrate(20);

        if (!inputLocked) {

            button.startAnimation(largerAnim);

            // Only the ten pad key ids map to a digit.
            String value = null;
            if (button.getId() == R.id.Cmtfal22072207button0) {
                value = "0";
            } else if (button.getId() == R.id.Cmtfal22072207button1) {
                value = "1";
            } else if (button.getId() == R.id.Cmtfal22072207button2) {
                value = "2";
            } else if (button.getId() == R.id.Cmtfal22072207button3) {
                value = "3";
            } else if (button.getId() == R.id.Cmtfal22072207button4) {
                value = "4";
            } else if (button.getId() == R.id.Cmtfal22072207button5) {
                value = "5";
            } else if (button.getId() == R.id.Cmtfal22072207button6) {
                value = "6";
            } else if (button.getId() == R.id.Cmtfal22072207button7) {
                value = "7";
            } else if (button.getId() == R.id.Cmtfal22072207button8) {
                value = "8";
            } else if (button.getId() == R.id.Cmtfal22072207button9) {
                value = "9";
            }

            // Below four digits the key is appended and its dot filled. For example, 12 plus 3
            // gives 123 and fills dots[2].
            if (pinInput.length() < 4) {
                pinInput += value;
                dots[pinInput.length() - 1].setImageResource(R.drawable.cmtfal2207_2207_filled_dot_screenlock_white);
                // The check runs only on the fourth digit, and only types 1 and 3 have one.
                if (pinInput.length() == 4) {
                    if (lockType.equals("1")) {
                        // unlockCode follows the clock for this type, so the same four digits pass
                        // only while the clock shows them.
                        if (pinInput.equals(unlockCode)) {
                            if (prefs.isLockscreenVibrateEnabled()) {
                                vibrator.vibrate(20);
                            }
                            if (prefs.isLockscreenSoundEnabled()) {
                                playSound();
                            }
                            // Removes the overlay, then finishes the activity or its whole task
                            // depending on AppOpenManager.fromTask, and resets the flag.
                            windowManager.removeView(overlay);
                            if (!AppOpenManager.fromTask)
                                finish();
                            else
                                finishAndRemoveTask();
                            AppOpenManager.fromTask = false;
                        } else {
                            dotsLayout.startAnimation(shakeAnim);
                            errorPinText.setTextColor(Color.RED);
                            errorPinText.setText(getString(R.string.cmtfal2207_2207_wrong_pin));
                            // Input stays locked until WrongPinResetTask finishes, about one second
                            // later, and clears the entry.
                            inputLocked = true;
                            new WrongPinResetTask().execute("");
                        }
                    } else {
                        if (lockType.equals("3")) {
                            // Compares against the stored passcode set in onCreate. A correct
                            // entry vibrates for 200 ms here, against 20 ms for type 1.
                            if (pinInput.equals(unlockCode)) {
                                if (prefs.isLockscreenVibrateEnabled()) {
                                    vibrator.vibrate(200);
                                }
                                if (prefs.isLockscreenSoundEnabled()) {
                                    playSound();
                                }
                                windowManager.removeView(overlay);
                                if (!AppOpenManager.fromTask)
                                    finish();
                                else
                                    finishAndRemoveTask();
                                AppOpenManager.fromTask = false;
                            } else {
                                dotsLayout.startAnimation(shakeAnim);
                                errorPinText.setTextColor(Color.RED);
                                errorPinText.setText(getString(R.string.cmtfal2207_2207_wrong_pin));
                                // Same lockout and reset as a wrong type 1 entry.
                                inputLocked = true;
                                new WrongPinResetTask().execute("");
                            }
                        }
                    }
                }
            } else {
                // Reached when four digits are already held but were never checked or cleared,
                // which happens for types other than 1 and 3. The entry restarts with this key:
                // 1234 followed by 5 becomes 5, with only dots[0] filled.
                dots[0].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                dots[1].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                dots[2].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                dots[3].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                pinInput = "";
                pinInput += value;
                dots[pinInput.length() - 1].setImageResource(R.drawable.cmtfal2207_2207_filled_dot_screenlock_white);
            }
        }
    }

    /**
     * Returns the pattern page to its drawing grid, hiding the recovery form and the reveal view.
     * createPatternView must have run first, because these fields are set there.
     */
    public void showDefaultPattern() {
        forgetPatternView.setVisibility(View.GONE);
        showPasswordView.setVisibility(View.GONE);
        defaultPatternView.setVisibility(View.VISIBLE);
        forgetPatternText.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the PIN page to its pad, hiding the recovery form and the reveal view. createPinView
     * must have run first, because these fields are set there.
     */
    public void showDefaultPin() {
        forgetPinView.setVisibility(View.GONE);
        showPinPwdView.setVisibility(View.GONE);
        defaultPinView.setVisibility(View.VISIBLE);
        forgetPinText.setVisibility(View.VISIBLE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable getDrawableByName(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        final int resourceId = resources.getIdentifier(name, "drawable", context.getPackageName());
        return resources.getDrawable(resourceId);
    }

    public void hideInvalidCodeLater() {
        // Hides the pattern recovery message after three seconds. Each failed attempt posts its
        // own hide, so the earliest pending one hides the text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidPatternCodeText.setVisibility(View.GONE);
            }
        }, 3000);
    }

    public void hideInvalidPinLater() {
        // Hides the PIN recovery message after three seconds. Each failed attempt posts its own
        // hide, so the earliest pending one hides the text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidPinCodeText.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Runs every 100 ms from each clock page's timer. While unplugged or switched off, the
     * animation is hidden and its resource is set again from prefs, so a changed animation choice
     * is in place before it next shows.
     */
    public void updateLottie() {
        // An exception from the resource lookup or the view is printed, so a bad animation name
        // does not stop the repeating callers.
        try {
            // Show the charging animation only while power is connected and it is switched on
            if (powerConnected && prefs.isLockscreenCharingEnabled()) {
                lottieView.setVisibility(View.VISIBLE);
            } else {
                lottieView.setVisibility(View.GONE);
                String lottieAnim = prefs.getCurrentBatteryAnimationName();
                int animationId = getResources().getIdentifier(lottieAnim, "raw", getPackageName());
                lottieView.setAnimation(animationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits off the main thread, then clears the wrong entry on the main thread in onPostExecute.
     */
    public class WrongPinResetTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            // Two sleeps of 500 ms each. An interrupt only cuts one sleep short and the wait
            // continues.
            for (int i = 0; i < 2; i++) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            // Empties all four dots, clears pinInput and lifts the lock, so the next key press
            // starts a new entry at dots[0].
            dots[0].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            dots[1].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            dots[2].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            dots[3].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            pinInput = "";
            inputLocked = false;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }
}
