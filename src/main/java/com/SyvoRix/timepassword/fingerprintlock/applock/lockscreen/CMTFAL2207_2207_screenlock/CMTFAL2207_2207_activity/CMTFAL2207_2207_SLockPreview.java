/*
 * Previews the configured lock screen in a two-page ViewPager that opens on page 1, a clock page
 * with date, shimmer text and a charging animation. Page 0 is the unlock page picked by the stored
 * screen-lock type: "0" a second clock page, "1" or "3" a four-digit keypad, "2" a pattern grid.
 * onCreate sets up the shared fields, and the adapter's page builders point fields at the views
 * they create. handleDigitPress checks four digits against expectedPin, which follows the shown
 * time for type "1". A correct entry finishes from an interstitial ad's callback, and onDestroy
 * stops the page timers and clock threads.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.AdGate;
import com.google.android.material.button.MaterialButton;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import shimmer.ShimmerAnimator;
import util.KeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every view and state holder is a public field, so the inner adapter, the listeners and the
 * background task can share it. A view field refers to the last page that assigned it.
 */
public class CMTFAL2207_2207_SLockPreview extends AppCompatActivity {

    /**
     * Custom pager whose swiping the pattern page turns off while a pattern is being drawn and
     * back on when it ends.
     */
    public CMTFAL2207_2207_RealViewPager viewPager;
    public TextView pinErrorText;
    public TextView forgetPatternText;
    public TextView forgetPinText;
    /**
     * Digits typed so far, at most four. It starts empty in onCreate, is shortened by delete, and
     * is cleared by WrongPinResetTask or by a press on a full entry.
     */
    public String enteredPin;
    /**
     * Screen-lock type read once in onCreate. handleDigitPress, the page listener and
     * createPinView use this snapshot, while the adapter and the clock thread read the setting
     * again each time.
     */
    public String lockType;
    /**
     * True for about one second after a wrong four-digit PIN. While it is set, digit and delete
     * presses change nothing, and WrongPinResetTask clears it.
     */
    public boolean inputLocked =
            false;
    /**
     * Copy of the plug-in receiver's powerConnected flag, refreshed by each clock page timer every
     * 100 ms and read by refreshAnimation.
     */
    public boolean isPluggedIn = false;
    public Vibrator vibrator;
    /**
     * Four dot images indexed by digit position. onCreate allocates the array and createPinView
     * fills it, so after a digit is added the newest dot sits at enteredPin.length() - 1.
     */
    public ImageView[] pinDots;
    public ShimmerAnimator shimmerEffect;
    public Animation largerAnimation;
    public Animation shakeAnimation;
    /**
     * The PIN a full entry must equal. onCreate sets it to currentTimeDigits for type "1" and to
     * the stored passcode otherwise. For type "1" the clock thread replaces it every 400 ms, e.g.
     * "09:45" on screen gives "0945".
     */
    public String expectedPin = "0";
    /**
     * Displayed clock time without colons, rewritten by each clock page thread; it holds "0000"
     * only until the first refresh.
     */
    public String currentTimeDigits = "0000";

    public LinearLayout defaultPinView;
    public LinearLayout dotsContainer;
    public ImageView dot0Image;
    public ImageView dot1Image;
    public ImageView dot2Image;
    public ImageView dot3Image;

    public FrameLayout button0Layout;
    public FrameLayout button1Layout;
    public FrameLayout button2Layout;
    public FrameLayout button3Layout;
    public FrameLayout button4Layout;
    public FrameLayout button5Layout;
    public FrameLayout button6Layout;
    public FrameLayout button7Layout;
    public FrameLayout button8Layout;
    public FrameLayout button9Layout;

    public CMTFAL2207_2207_CircleRippleLayout deleteButton;
    public LinearLayout forgetPinView;
    public EditText forgetPinCodeInput;
    public MaterialButton pinForgetButton;
    public LinearLayout showPinPasswordView;
    public MaterialButton enterPinButton;
    /**
     * Text views that show the four stored passcode digits once a recovery code is accepted.
     */
    public TextView pinDigit1Text;
    public TextView pinDigit2Text;
    public TextView pinDigit3Text;
    public TextView pinDigit4Text;
    /**
     * Second keypad shown in the reveal view. pinForgetButton highlights the passcode digits on
     * these buttons, not on the input keypad.
     */
    public FrameLayout pinButton1Layout;
    public FrameLayout pinButton2Layout;
    public FrameLayout pinButton3Layout;
    public FrameLayout pinButton4Layout;
    public FrameLayout pinButton5Layout;
    public FrameLayout pinButton6Layout;
    public FrameLayout pinButton7Layout;
    public FrameLayout pinButton8Layout;
    public FrameLayout pinButton9Layout;
    public FrameLayout pinButton0Layout;

    /**
     * Holds showPatternLock, which draws the stored pattern after recovery from the pattern page.
     */
    public LinearLayout showPatternContainer;
    public LinearLayout defaultPatternView;
    public LinearLayout showPasswordView;
    /**
     * Set to the stored passcode in onCreate, then replaced by the stored pattern string when the
     * pattern page is built. expectedPin is copied from it only in onCreate, so the later
     * replacement leaves expectedPin unchanged.
     */
    public String storedPassword;
    public CMTFAL2207_2207_PatternLockView patternLockView;
    public CMTFAL2207_2207_PatternLockView showPatternLock;
    public TextView patternErrorText;
    /**
     * Each run reposts whatever runnable this static field holds at that moment, one second later.
     */
    public static Runnable refreshRunnable;
    /**
     * Main-thread handler created in onCreate and cleared in onDestroy. The clock pages use their
     * own local handlers instead.
     */
    public Handler handler = null;
    public LinearLayout forgetPatternView;
    public EditText forgetPatternCodeInput;
    public MaterialButton patternForgetButton;
    public MaterialButton enterPatternButton;
    /**
     * Clock text of the clock page built last. Each page's own thread updates its own text through
     * a captured copy.
     */
    public TextView clockTimeText;
    public CMTFAL2207_2207_ShimmerTextView shimmerText;
    /**
     * Shared pointer used by refreshAnimation. Each clock page's timer points it at that page's
     * animation view just before calling refreshAnimation, so the shared method acts on the right
     * page.
     */
    public LottieAnimationView lottieAnimation;
    // Each clock page's charging timer and clock thread, stopped in onDestroy.
    public final ArrayList<Timer> pageTimers = new ArrayList<>();
    public final ArrayList<Thread> pageThreads = new ArrayList<>();
    public AppLockPrefs settings;



    /**
     * Unlocks the keypad after a wrong PIN. The wait runs off the UI thread and the reset runs
     * back on it, so the entered dots stay filled for about one second.
     */
    public class WrongPinResetTask extends AsyncTask<String, Void, String> {
        public WrongPinResetTask() {
        }

        
        @SuppressLint("SetTextI18n")
        public void onPreExecute() {
        }

        /**
         * Sleeps twice for 500 ms, about one second in all. The parameters are ignored, and an
         * interrupt only cuts one sleep short.
         */
        public String doInBackground(String... params) {
            for (int count = 0; count < 2; count++) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return "Executed";
        }

        
        public void onProgressUpdate(Void... values) {
        }

        
        /**
         * Empties all four dots, clears the entry and lifts inputLocked. This runs on the UI
         * thread, so touching views here is allowed.
         */
        public void onPostExecute(String result) {
            CMTFAL2207_2207_SLockPreview.this.pinDots[0].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            CMTFAL2207_2207_SLockPreview.this.pinDots[1].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            CMTFAL2207_2207_SLockPreview.this.pinDots[2].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            CMTFAL2207_2207_SLockPreview.this.pinDots[3].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
            CMTFAL2207_2207_SLockPreview.this.enteredPin = "";
            CMTFAL2207_2207_SLockPreview.this.inputLocked = false;
        }
    }

    /**
     * Supplies the two pager pages, building each view on demand from the current settings.
     */
    public class LockPagerAdapter extends PagerAdapter {
        public LockPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Two fixed pages: the unlock page at 0 and a clock page at 1.
            return 2;
        }

        
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so identity is the match
            // test.
            return view == obj;
        }

        
        /**
         * Builds and attaches the page for a position, then returns the same view object as the
         * page key.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = null;
            // The unlock page follows the setting read now, not lockType: "0" gives a second clock
            // page, "1" and "3" the keypad, and "2" the pattern grid.
            if (position == 0) {

                if (settings.getScreenlockType().equals("0")) {
                    layout = createSwipeView();
                }
               else if (settings.getScreenlockType().equals("1")) {
                    layout = createPinView();
                }
               else if (settings.getScreenlockType().equals("2")) {
                    layout = createPatternView();
                }
               else if (settings.getScreenlockType().equals("3")) {
                    layout = createPinView();
                }

                // The view must be added to the container here, because the pager only keeps the
                // returned key.
                container.addView(layout);
                return layout;
            } else if (position != 1) {
                return null;
            } else {
                View swipeLayout = createSwipeView();
                container.addView(swipeLayout);
                return swipeLayout;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view. Its timer and clock thread keep running and stop only in
            // onDestroy.
            container.removeView((View) object);
        }
    }

    /**
     * Builds a clock page by setting the time, date, shimmer and charging animation. It then
     * starts a 100 ms charging timer and a 400 ms clock thread, both recorded in the lists
     * onDestroy stops. It needs settings and shimmerEffect from onCreate.
     */
    public View createSwipeView() {
        View view = getLayoutInflater().inflate(R.layout.cmtfal2207_2207_layout_screenlock_swipe, null);

        clockTimeText = view.findViewById(R.id.Cmtfal22072207tvClockTime);
        // This page's own views: with type "0" both pages are clock pages, and the fields point at
        // the page built last.
        final TextView pageClockText = clockTimeText;
        TextView dateText = view.findViewById(R.id.Cmtfal22072207tvDate);

        shimmerText = view.findViewById(R.id.Cmtfal22072207shimmer_tv);
        lottieAnimation = view.findViewById(R.id.Cmtfal22072207animationView);
        final LottieAnimationView pageAnimation = lottieAnimation;
        // The animation is looked up by resource name in res/raw, and an unknown name yields id 0.
        String animationName = settings.getCurrentBatteryAnimationName();
        lottieAnimation.setAnimation(getResources().getIdentifier(animationName, "raw", getPackageName()));

        // Handler bound to the thread that builds the page, the main thread here. The timer's work
        // therefore runs on the UI thread rather than on the Timer's own thread.
        final Handler handler = new Handler();
        Timer timer = new Timer();
        pageTimers.add(timer);
        // Runs at once and then every 100 ms, and each run posts the charging check to the UI
        // thread. lottieAnimation is re-pointed first because two clock pages share that field
        // when both exist.
        timer.schedule(new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {

                            isPluggedIn = CMTFAL2207_2207_PlugInControlReceiver.powerConnected;
                            lottieAnimation = pageAnimation;
                            refreshAnimation();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 0, 100);
        // Needs shimmerEffect, which onCreate creates.
        shimmerEffect.startShimmer(shimmerText);

        Date date = Calendar.getInstance().getTime();
        // "kk" gives hours 1 to 24 and "hh" gives 1 to 12, so at 00:30 the 24-hour clock shows
        // "24:30" and the 12-hour one "12:30". Both feed currentTimeDigits below.
        String timeFormat = settings.isLockscreen24TimeEnabled() ? "kk:mm" : "hh:mm";
        String formattedTime = new SimpleDateFormat(timeFormat).format(date);
        // The first date text uses this pattern. The thread replaces it with "EEEE, MMM dd" on its
        // first refresh about 400 ms later.
        String formattedDayMonth = new SimpleDateFormat("EEEE dd:MMM:yyyy").format(date);
        clockTimeText.setText(formattedTime);
        dateText.setText(formattedDayMonth);

        // This thread refreshes the clock, date and time digits every 400 ms. An interrupt during
        // the sleep ends the loop; onDestroy sends it.
        Thread updateThread = new Thread() {
            public void run() {

                while (!isInterrupted()) {
                    try {
                        Thread.sleep(400);
                        runOnUiThread(new Runnable() {
                            public void run() {

                                Date date = Calendar.getInstance().getTime();
                                String timeFormat = settings.isLockscreen24TimeEnabled() ? "kk:mm" : "hh:mm";
                                String formattedTime = new SimpleDateFormat(timeFormat).format(date);
                                String formattedDate = new SimpleDateFormat("EEEE, MMM dd").format(date);
                                pageClockText.setText(formattedTime);
                                dateText.setText(formattedDate);

                                // Strips the colon from the shown time, e.g. "12:05" becomes
                                // "1205"; this is the four-digit value a type "1" PIN must match.
                                currentTimeDigits = pageClockText.getText().toString().trim().replaceAll(":", "");
                                // The setting is read at each tick, so only a type "1" screen lock
                                // makes the keypad follow the clock. Other types keep the passcode
                                // set in onCreate.
                                if (settings.getScreenlockType().equals("1")) {
                                    expectedPin = currentTimeDigits;
                                }

                            }
                        });
                    } catch (InterruptedException ex) {
                        break;
                    }
                } return;
            }
        };
        updateThread.start();
        pageThreads.add(updateThread);
        return view;
    }

    /**
     * Builds the pattern unlock page: ad slot, theme images, stored pattern, path visibility, then
     * the listeners for drawing, checking and recovery. It ends with the default drawing view
     * shown.
     */
    public View createPatternView() {
        View view = getLayoutInflater().inflate(R.layout.cmtfal2207_2207_layout_screenlock_pattern, null);
        FrameLayout adContainer = view.findViewById(R.id.Cmtfal22072207fl_ad);
        // Pushes the ad slot down by 35 pixels. The cast assumes the slot's parent gives margin
        // layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
        params.setMargins(0, 35, 0, 0);
        adContainer.setLayoutParams(params);

        // Fills the pattern page's native ad slot through the shared ad manager.
        AdManager.getInstance(this).loadNativeAd(
                view.findViewById(R.id.Cmtfal22072207native_containerpattern),
                "EFEBEB",
                "1",
                AdManager.NATIVE_TYPES[1],
                "",
                0
        );

        defaultPatternView = view.findViewById(R.id.Cmtfal22072207lytDefaultView);
        patternErrorText = view.findViewById(R.id.Cmtfal22072207tvErrorPattern);
        patternLockView = view.findViewById(R.id.Cmtfal22072207patternLockView);
        forgetPatternText = view.findViewById(R.id.Cmtfal22072207tvForgetPattern);
        enterPatternButton = view.findViewById(R.id.Cmtfal22072207btnEnterPattern);

        // Hidden here but shown again by showPatternView at the end of this method.
        forgetPatternText.setVisibility(View.GONE);

        forgetPatternView = view.findViewById(R.id.Cmtfal22072207lytForgetPatternView);
        forgetPatternCodeInput = view.findViewById(R.id.Cmtfal22072207edtCode);
        patternForgetButton = view.findViewById(R.id.Cmtfal22072207btnPatternForget);
        showPasswordView = view.findViewById(R.id.Cmtfal22072207lytShowPwd);
        showPatternContainer = view.findViewById(R.id.Cmtfal22072207lytShowPatternView);
        showPatternLock = view.findViewById(R.id.Cmtfal22072207showPatternLockView);
        // Custom node images apply only when a normal image name is stored. Color.parseColor
        // throws on a line color it cannot parse, and getDrawableByName throws on an unknown image
        // name.
        if (settings.getCurrentPatternNormalImageName().length() != 0) {
            String patternColor = settings.getPatternLineColor();
            Drawable normalImage = getDrawableByName(this, settings.getCurrentPatternNormalImageName());
            Drawable activeImage = getDrawableByName(this, settings.getCurrentPatternActiveImageName());
            patternLockView.setThemeDrawables(normalImage, activeImage, Color.parseColor(patternColor));
        }

        // The stored pattern as a digit string, or "0" when none is saved. It is compared with the
        // cleaned pattern below.
        storedPassword = settings.preferences.getString("SET_SCREENLOCK_PATTERN", "0");


        // Path visibility follows the setting, and invalidate redraws the grid with the new value.
        if (settings.isScreenlockPatternVisible()) {
            patternLockView.pathVisible = true;
            patternLockView.invalidate();
        }
        else {
            patternLockView.pathVisible = false;
            patternLockView.invalidate();
        }

        showPatternView();

        // Turns pager swiping off as soon as a node is touched, so a drag across the grid is not
        // taken as a page swipe, and hides any earlier error.
        CMTFAL2207_2207_PatternLockView.StartListener patternStartListener = new CMTFAL2207_2207_PatternLockView.StartListener() {
            public void onStart(int nodeId) {
                CMTFAL2207_2207_SLockPreview.this.viewPager.setCmtfal22072207pagingEnabled(false);
                CMTFAL2207_2207_SLockPreview.this.patternErrorText.setVisibility(View.GONE);
            }
        };
        // Listeners are assigned as public fields of the custom view.
        patternLockView.startListener = patternStartListener;

        CMTFAL2207_2207_PatternLockView.PatternListener patternListener = new CMTFAL2207_2207_PatternLockView.PatternListener() {
            public int onPatternDetected(CMTFAL2207_2207_PatternLockView.PatternEvent evt) {
                // Removes brackets and dashes so the pattern can be compared with the stored digit
                // string; for example "[1-5-9]" would become "159".
                String result = evt.pattern.replaceAll("\\[", "")
                        .replaceAll("\\]", "")
                        .replaceAll("-", "").trim();
                // Swiping comes back after every finished pattern, right or wrong.
                CMTFAL2207_2207_SLockPreview.this.viewPager.setCmtfal22072207pagingEnabled(true);
                if (result.equals(CMTFAL2207_2207_SLockPreview.this.storedPassword)) {
                    CMTFAL2207_2207_SLockPreview.this.patternErrorText.setVisibility(View.GONE);
                    if (settings.isLockscreenVibrateEnabled()) {
                        CMTFAL2207_2207_SLockPreview.this.vibrator.vibrate(200);
                    }
                    if (settings.isLockscreenSoundEnabled()) {
                        playClickSound();
                    }
                    // The activity finishes only from onDone of the interstitial flow.
                    AdManager.getInstance(CMTFAL2207_2207_SLockPreview.this).showInterstitial(R.mipmap.ad_ic_launcher, CMTFAL2207_2207_SLockPreview.this, new AdCallback() {
                        public void onDone() {
                            CMTFAL2207_2207_SLockPreview.this.finish();
                        }
                    }, "", AdManager.interstitialKey);
                    // This code tells the view the attempt passed, while the error code below
                    // marks it as failed.
                    return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT;
                }
                CMTFAL2207_2207_SLockPreview.this.patternErrorText.setVisibility(View.VISIBLE);
                CMTFAL2207_2207_SLockPreview.this.patternErrorText.setText("Wrong pattern try again!");
                CMTFAL2207_2207_SLockPreview.this.patternErrorText.startAnimation(CMTFAL2207_2207_SLockPreview.this.shakeAnimation);
                // A wrong pattern vibrates for 500 ms whether or not the vibrate setting is on.
                CMTFAL2207_2207_SLockPreview.this.vibrator.vibrate(500);
                CMTFAL2207_2207_SLockPreview.this.patternLockView.showErrorAnimation();
                return CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR;
            }
        };
        patternLockView.patternListener = patternListener;

        forgetPatternText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // recoveryState 2 marks that recovery started from the pattern page. The recovery
                // button below draws the stored pattern only in that state.
                AppState.recoveryState = 2;
                defaultPatternView.setVisibility(View.GONE);
                forgetPatternView.setVisibility(View.VISIBLE);
                forgetPatternText.setVisibility(View.GONE);
                // Hands the recovery request to the app state helper after the views are switched.
                AppState.requestRecovery(CMTFAL2207_2207_SLockPreview.this);

            }
        });

        // Returns from the recovery views to the drawing grid.
        enterPatternButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CMTFAL2207_2207_SLockPreview.this.showPatternView();
            }
        });

        // Checks the typed recovery code. An empty field only shows a toast, and "0" is turned
        // down even if it equals the stored code.
        patternForgetButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Hides the soft keyboard before any toast or view change.
                KeyboardUtil.hideKeyboard(CMTFAL2207_2207_SLockPreview.this);
                String code = forgetPatternCodeInput.getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(CMTFAL2207_2207_SLockPreview.this, "Please enter recovery code", Toast.LENGTH_SHORT).show();
                } else if (!code.equals("0") && settings.getScreenlockRecoveryCode().equals(code)) {
                    forgetPatternView.setVisibility(View.GONE);
                    showPasswordView.setVisibility(View.VISIBLE);
                    // The stored pattern is drawn only when recovery began from the forgot link on
                    // this page.
                    if (AppState.recoveryState == 2) {
                        showPatternContainer.setVisibility(View.VISIBLE);
                        ArrayList<Integer> patternList = new ArrayList<>();
                        // Turns each character into its digit, e.g. "159" gives [1, 5, 9], and the
                        // default "0" gives [0].
                        for (int i = 0; i < storedPassword.length(); i++) {
                            patternList.add(Character.getNumericValue(storedPassword.charAt(i)));
                        }
                        // An empty stored string gives an empty list, and setPattern is then
                        // skipped.
                        if (patternList.size() != 0) {
                            showPatternLock.setPattern(patternList);
                        }

                    }
                } else {
                    Toast.makeText(CMTFAL2207_2207_SLockPreview.this, "Invalid recovery code", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Builds the keypad unlock page with two keypads: an input keypad whose presses go to
     * handleDigitPress, and a reveal keypad that highlights the passcode after recovery. It writes
     * into pinDots, so onCreate must allocate that array before this runs.
     */
    public View createPinView() {
        View view = getLayoutInflater().inflate(R.layout.cmtfal2207_2207_layout_screenlock_pin, null);

        FrameLayout adContainer = view.findViewById(R.id.Cmtfal22072207fl_ad);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
        params.setMargins(0, 35, 0, 0);
        adContainer.setLayoutParams(params);

        AdManager.getInstance(this).loadNativeAd(
                view.findViewById(R.id.Cmtfal22072207native_containerpin),
                "EFEBEB",
                "1",
                AdManager.NATIVE_TYPES[1],
                "",
                0
        );
        defaultPinView = view.findViewById(R.id.Cmtfal22072207lytDefaultViewPin);
        // The keypad block is hidden for type "0", based on the lockType snapshot.
        if (lockType.equals("0")) {
            defaultPinView.setVisibility(View.GONE);
        }
        pinErrorText = view.findViewById(R.id.Cmtfal22072207tvErrorPin);
        forgetPinText = view.findViewById(R.id.Cmtfal22072207tvForgetPin);
        // The forgot-PIN link starts shown, as on the pattern page.
        forgetPinText.setVisibility(View.VISIBLE);
        dotsContainer = view.findViewById(R.id.Cmtfal22072207lytDots);
        dot0Image = view.findViewById(R.id.Cmtfal22072207ivDot0);
        dot1Image = view.findViewById(R.id.Cmtfal22072207ivDot1);
        dot2Image = view.findViewById(R.id.Cmtfal22072207ivDot2);
        dot3Image = view.findViewById(R.id.Cmtfal22072207ivDot3);

        button1Layout = view.findViewById(R.id.Cmtfal22072207button1);
        button2Layout = view.findViewById(R.id.Cmtfal22072207button2);
        button3Layout = view.findViewById(R.id.Cmtfal22072207button3);
        button4Layout = view.findViewById(R.id.Cmtfal22072207button4);
        button5Layout = view.findViewById(R.id.Cmtfal22072207button5);
        button6Layout = view.findViewById(R.id.Cmtfal22072207button6);
        button7Layout = view.findViewById(R.id.Cmtfal22072207button7);
        button8Layout = view.findViewById(R.id.Cmtfal22072207button8);
        button9Layout = view.findViewById(R.id.Cmtfal22072207button9);
        button0Layout = view.findViewById(R.id.Cmtfal22072207button0);

        deleteButton = view.findViewById(R.id.Cmtfal22072207btndDelete);

        forgetPinView = view.findViewById(R.id.Cmtfal22072207lytForgetPinView);
        forgetPinCodeInput = view.findViewById(R.id.Cmtfal22072207edtCodePin);
        pinForgetButton = view.findViewById(R.id.Cmtfal22072207btnPinForget);
        showPinPasswordView = view.findViewById(R.id.Cmtfal22072207lytShowPwdPin);
        enterPinButton = view.findViewById(R.id.Cmtfal22072207btnEnterPin);
        pinDigit1Text = view.findViewById(R.id.Cmtfal22072207ivDot1Pin);
        pinDigit2Text = view.findViewById(R.id.Cmtfal22072207ivDot2Pin);
        pinDigit3Text = view.findViewById(R.id.Cmtfal22072207ivDot3Pin);
        pinDigit4Text = view.findViewById(R.id.Cmtfal22072207ivDot4Pin);
        pinButton1Layout = view.findViewById(R.id.Cmtfal22072207button1Pin);
        pinButton2Layout = view.findViewById(R.id.Cmtfal22072207button2Pin);
        pinButton3Layout = view.findViewById(R.id.Cmtfal22072207button3Pin);
        pinButton4Layout = view.findViewById(R.id.Cmtfal22072207button4Pin);
        pinButton5Layout = view.findViewById(R.id.Cmtfal22072207button5Pin);
        pinButton6Layout = view.findViewById(R.id.Cmtfal22072207button6Pin);
        pinButton7Layout = view.findViewById(R.id.Cmtfal22072207button7Pin);
        pinButton8Layout = view.findViewById(R.id.Cmtfal22072207button8Pin);
        pinButton9Layout = view.findViewById(R.id.Cmtfal22072207button9Pin);
        pinButton0Layout = view.findViewById(R.id.Cmtfal22072207button0Pin);
        CMTFAL2207_2207_CircleRippleLayout pinDeleteButton = view.findViewById(R.id.Cmtfal22072207btnDeletePin);
        // Puts this page's dots into the four array slots, through which handleDigitPress and
        // WrongPinResetTask update them.
        this.pinDots[0] = this.dot0Image;
        this.pinDots[1] = this.dot1Image;
        this.pinDots[2] = this.dot2Image;
        this.pinDots[3] = this.dot3Image;

        // The name "empty" means no button background. Any other name is looked up as a drawable
        // and shared by all ten buttons.
        if (!settings.getCurrentPinImageName().equals("empty")) {
            Drawable pinImage = getDrawableByName(this, settings.getCurrentPinImageName());
            button0Layout.setBackground(pinImage);
            button1Layout.setBackground(pinImage);
            button2Layout.setBackground(pinImage);
            button3Layout.setBackground(pinImage);
            button4Layout.setBackground(pinImage);
            button5Layout.setBackground(pinImage);
            button6Layout.setBackground(pinImage);
            button7Layout.setBackground(pinImage);
            button8Layout.setBackground(pinImage);
            button9Layout.setBackground(pinImage);
        } else {
            button0Layout.setBackground(null);
            button1Layout.setBackground(null);
            button2Layout.setBackground(null);
            button3Layout.setBackground(null);
            button4Layout.setBackground(null);
            button5Layout.setBackground(null);
            button6Layout.setBackground(null);
            button7Layout.setBackground(null);
            button8Layout.setBackground(null);
            button9Layout.setBackground(null);
        }

        // Each button passes its own field to handleDigitPress, which derives the digit from the
        // view id.
        button0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button0Layout);
            }
        });
        button1Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button1Layout);
            }
        });
        button2Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button2Layout);
            }
        });
        button3Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button3Layout);
            }
        });
        button4Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button4Layout);
            }
        });
        button5Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button5Layout);
            }
        });
        button6Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button6Layout);
            }
        });
        button7Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button7Layout);
            }
        });
        button8Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button8Layout);
            }
        });
        button9Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CMTFAL2207_2207_SLockPreview.this.handleDigitPress(CMTFAL2207_2207_SLockPreview.this.button9Layout);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Delete does nothing while input is locked after a wrong PIN.
                if (!CMTFAL2207_2207_SLockPreview.this.inputLocked) {
                    if (CMTFAL2207_2207_SLockPreview.this.enteredPin.length() > 0) {
                        CMTFAL2207_2207_SLockPreview.this.deleteButton.setAnimation(CMTFAL2207_2207_SLockPreview.this.largerAnimation);
                        // Drops the last digit and empties the dot at the new length, e.g. "123"
                        // becomes "12" and dot index 2 is cleared.
                        CMTFAL2207_2207_SLockPreview.this.enteredPin = CMTFAL2207_2207_SLockPreview.this.enteredPin.substring(0, CMTFAL2207_2207_SLockPreview.this.enteredPin.length() - 1);
                        CMTFAL2207_2207_SLockPreview.this.pinDots[CMTFAL2207_2207_SLockPreview.this.enteredPin.length()].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                        if (settings.isLockscreenVibrateEnabled()) {
                            CMTFAL2207_2207_SLockPreview.this.vibrator.vibrate(20);
                            return;
                        }
                        return;
                    }
                    // Delete on an empty entry moves the pager to the clock page.
                    CMTFAL2207_2207_SLockPreview.this.viewPager.setCurrentItem(1);
                }
            }
        });

        // Shows the recovery code form in place of the keypad. Unlike the pattern page, it leaves
        // AppState untouched.
        forgetPinText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                defaultPinView.setVisibility(View.GONE);
                forgetPinView.setVisibility(View.VISIBLE);
                forgetPinText.setVisibility(View.GONE);
            }
        });

        // Returns from the reveal view to the keypad and shows the forgot link again.
        enterPinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                CMTFAL2207_2207_SLockPreview.this.forgetPinView.setVisibility(View.GONE);
                CMTFAL2207_2207_SLockPreview.this.showPinPasswordView.setVisibility(View.GONE);
                CMTFAL2207_2207_SLockPreview.this.defaultPinView.setVisibility(View.VISIBLE);
                CMTFAL2207_2207_SLockPreview.this.forgetPinText.setVisibility(View.VISIBLE);

            }
        });

        pinForgetButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void onClick(View view) {

                String code = CMTFAL2207_2207_SLockPreview.this.forgetPinCodeInput.getText().toString().trim();
                // Same code check as on the pattern page: empty shows a toast, "0" is never
                // accepted, and any other value must equal the stored recovery code.
                if (code.isEmpty()) {
                    Toast.makeText(CMTFAL2207_2207_SLockPreview.this, "Please enter recovery code", Toast.LENGTH_SHORT).show();
                } else if (!code.equals("0") && CMTFAL2207_2207_SLockPreview.this.settings.getScreenlockRecoveryCode().equals(code)) {
                    CMTFAL2207_2207_SLockPreview.this.forgetPinView.setVisibility(View.GONE);
                    CMTFAL2207_2207_SLockPreview.this.showPinPasswordView.setVisibility(View.VISIBLE);
                    ArrayList<String> codeDigits = new ArrayList<>();
                    codeDigits.clear();
                    // The passcode must have at least four characters, each a digit. A shorter one
                    // throws at charAt, and a non-digit throws in parseInt below. Characters after
                    // the fourth are ignored.
                    String passcode = CMTFAL2207_2207_SLockPreview.this.settings.getScreenlockPasscode();
                    codeDigits.add("" + passcode.charAt(0));
                    codeDigits.add("" + passcode.charAt(1));
                    codeDigits.add("" + passcode.charAt(2));
                    codeDigits.add("" + passcode.charAt(3));
                    CMTFAL2207_2207_SLockPreview.this.pinDigit1Text.setText("" + codeDigits.get(0));
                    CMTFAL2207_2207_SLockPreview.this.pinDigit2Text.setText("" + codeDigits.get(1));
                    CMTFAL2207_2207_SLockPreview.this.pinDigit3Text.setText("" + codeDigits.get(2));
                    CMTFAL2207_2207_SLockPreview.this.pinDigit4Text.setText("" + codeDigits.get(3));
                    // Highlights the reveal keypad button of each passcode digit, e.g. "2580"
                    // lights 2, 5, 8 and 0. A repeated digit lights its button once.
                    for (int i = 0; i < codeDigits.size(); i++) {
                        switch (Integer.parseInt(codeDigits.get(i))) {
                            case 0:
                                CMTFAL2207_2207_SLockPreview.this.pinButton0Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 1:
                                CMTFAL2207_2207_SLockPreview.this.pinButton1Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 2:
                                CMTFAL2207_2207_SLockPreview.this.pinButton2Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 3:
                                CMTFAL2207_2207_SLockPreview.this.pinButton3Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 4:
                                CMTFAL2207_2207_SLockPreview.this.pinButton4Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 5:
                                CMTFAL2207_2207_SLockPreview.this.pinButton5Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 6:
                                CMTFAL2207_2207_SLockPreview.this.pinButton6Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 7:
                                CMTFAL2207_2207_SLockPreview.this.pinButton7Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 8:
                                CMTFAL2207_2207_SLockPreview.this.pinButton8Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                            case 9:
                                CMTFAL2207_2207_SLockPreview.this.pinButton9Layout.setBackgroundResource(R.drawable.cmtfal2207_2207_pin_seleted_screenlock);
                                continue;
                        }
                    }
                } else {
                    Toast.makeText(CMTFAL2207_2207_SLockPreview.this, "Invalid recovery code", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Resets the pattern page to the drawing grid with the forgot link shown. It needs the fields
     * createPatternView sets.
     */
    public void showPatternView() {

        forgetPatternView.setVisibility(View.GONE);
        showPasswordView.setVisibility(View.GONE);
        defaultPatternView.setVisibility(View.VISIBLE);
        forgetPatternText.setVisibility(View.VISIBLE);
    }
    /**
     * Looks up a drawable by its resource name in the app package. getIdentifier gives 0 for an
     * unknown name, and getDrawable then throws Resources.NotFoundException.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable getDrawableByName(Context context, String name) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "drawable", context.getPackageName());
        return resources.getDrawable(resourceId);
    }

    /**
     * Shows or hides whatever view lottieAnimation points at, so callers set that field and
     * isPluggedIn first. Exceptions are only printed.
     */
    public void refreshAnimation() {
        try {

            // Shown only while power is connected and the charging animation is switched on.
            if (isPluggedIn && settings.isLockscreenCharingEnabled()) {
                lottieAnimation.setVisibility(View.VISIBLE);

            } else {
                lottieAnimation.setVisibility(View.GONE);
                // On hiding, the animation is reloaded from the current setting, so a changed
                // choice is in place the next time it shows.
                String animationName = settings.getCurrentBatteryAnimationName();
                lottieAnimation.setAnimation(getResources().getIdentifier(animationName, "raw", getPackageName()));
            }
            }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one input keypad press: it maps the view id to a digit, appends it and fills its
     * dot, and on the fourth digit checks the entry for types "1" and "3". It runs on the UI
     * thread from the click listeners.
     */
    @SuppressLint("RestrictedApi")
    public void handleDigitPress(FrameLayout frameLayout) {
        String enteredDigit = null;
        // The vibration comes before the lock check, so a press during the wrong-PIN pause still
        // vibrates.
        if (settings.isLockscreenVibrateEnabled()) {
            vibrator.vibrate(20);
        }
        if (inputLocked) {
        } else {
            frameLayout.startAnimation(largerAnimation);
            // Only the input keypad's ids are mapped here; the reveal keypad buttons have no click
            // listeners in this class.
            if (frameLayout.getId() == R.id.Cmtfal22072207button0) {
                enteredDigit = "0";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button1) {
                enteredDigit = "1";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button2) {
                enteredDigit = "2";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button3) {
                enteredDigit = "3";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button4) {
                enteredDigit = "4";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button5) {
                enteredDigit = "5";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button6) {
                enteredDigit = "6";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button7) {
                enteredDigit = "7";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button8) {
                enteredDigit = "8";
            } else if (frameLayout.getId() == R.id.Cmtfal22072207button9) {
                enteredDigit = "9";
            }
            // Up to four digits are collected, and a press on a full entry goes to the else branch
            // below.
            if (this.enteredPin.length() < 4) {
                this.enteredPin += enteredDigit;
                // The new digit's dot index is the new length minus one, e.g. length 3 fills
                // pinDots[2].
                this.pinDots[this.enteredPin.length() - 1].setImageResource(R.drawable.cmtfal2207_2207_filled_dot_screenlock_white);
                // With fewer than four digits, the method waits for more.
                if (this.enteredPin.length() != 4) return;

                // Type "1" compares the entry with the clock digits held in expectedPin. On
                // success it vibrates 20 ms, while type "3" below vibrates 200 ms.
                if (this.lockType.equals("1")) {
                    if (this.enteredPin.equals(this.expectedPin)) {
                        if (settings.isLockscreenVibrateEnabled()) {
                            this.vibrator.vibrate(20);
                        }
                        if (settings.isLockscreenSoundEnabled()) {
                            playClickSound();
                        }
                        // The entry stays full while the ad flow runs, and finish comes from
                        // onDone.
                        AdManager.getInstance(CMTFAL2207_2207_SLockPreview.this).showInterstitial(R.mipmap.ad_ic_launcher, CMTFAL2207_2207_SLockPreview.this, new AdCallback() {
                            public void onDone() {
                                CMTFAL2207_2207_SLockPreview.this.finish();
                            }
                        }, "", AdManager.interstitialKey);
                    } else {
                        // On a wrong entry it shakes the dots, shows the red message and blocks
                        // input until WrongPinResetTask clears the entry.
                        this.dotsContainer.startAnimation(this.shakeAnimation);
                        this.pinErrorText.setTextColor(Color.RED);
                        this.pinErrorText.setText(getResources().getString(R.string.cmtfal2207_2207_wrong_pin));

                        this.inputLocked = true;
                        new WrongPinResetTask().execute(new String[]{""});
                        return;
                    }
                } else if (this.lockType.equals("3")) {
                    // Type "3" compares the entry with expectedPin, which onCreate set from the
                    // stored passcode.
                    if (this.enteredPin.equals(this.expectedPin)) {
                        if (settings.isLockscreenVibrateEnabled()) {
                            this.vibrator.vibrate(200);
                        }
                        if (settings.isLockscreenSoundEnabled()) {
                            playClickSound();
                        }
                        AdManager.getInstance(CMTFAL2207_2207_SLockPreview.this).showInterstitial(R.mipmap.ad_ic_launcher, CMTFAL2207_2207_SLockPreview.this, new AdCallback() {
                            public void onDone() {
                                CMTFAL2207_2207_SLockPreview.this.finish();
                            }
                        }, "", AdManager.interstitialKey);
                    } else {
                        this.dotsContainer.startAnimation(this.shakeAnimation);
                        this.pinErrorText.setTextColor(Color.RED);
                        this.pinErrorText.setText(getResources().getString(R.string.cmtfal2207_2207_wrong_pin));

                        this.inputLocked = true;
                        new WrongPinResetTask().execute(new String[]{""});
                    }
                }
            } else {
                // Reached only when four digits are already entered, e.g. after a correct entry
                // while the ad flow runs. The entry restarts with this digit, so "1234" plus 5
                // leaves "5" with only the first dot filled.
                this.pinDots[0].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                this.pinDots[1].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                this.pinDots[2].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                this.pinDots[3].setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock_white);
                this.enteredPin = "";
                this.enteredPin += enteredDigit;
                this.pinDots[this.enteredPin.length() - 1].setImageResource(R.drawable.cmtfal2207_2207_filled_dot_screenlock_white);
            }
        }
    }

    /**
     * Plays the click sound through a new MediaPlayer on each call.
     */
    public final void playClickSound() {
        try {
            final MediaPlayer mp = MediaPlayer.create(this, R.raw.cmtfal2207_2207_a);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    /**
     * Back does not finish directly: the exit ad flow's onDone finishes the activity, and
     * AdGate.reset runs at once without waiting for it.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showExitAd(R.mipmap.ad_ic_launcher, CMTFAL2207_2207_SLockPreview.this, new AdCallback() {
            @Override
            public void onDone() { finish(); }
        }, "", AdManager.exitKey);
        AdGate.reset();
    }

    /**
     * Builds the preview from the settings, lock type, pager adapter and wallpaper, then sets up
     * the vibrator, animations, PIN state and listeners. The page builders depend on settings,
     * lockType, pinDots and shimmerEffect from here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R.layout.cmtfal2207_2207_activity_slock_preview);

        settings = new AppLockPrefs(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockPreview.this);
        // Snapshot of the type used by handleDigitPress, createPinView and the page listener.
        lockType = settings.getScreenlockType();

        viewPager = findViewById(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R.id.Cmtfal22072207viewPager);
        viewPager.setAdapter(new LockPagerAdapter());

        String currentWallpaper = settings.getCurrentWallpaper();
        try {
            // "gallery" means a picture stored as a Base64 string, and any other value is a
            // drawable resource name. A failure only prints the trace and keeps the default
            // background.
            if (currentWallpaper.equals("gallery")) {
                String encodedWallpaper = settings.getCurrentCustomWallpaper();
                byte[] decodedByte = Base64.decode(encodedWallpaper, Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), decodedBitmap);
                viewPager.setBackground(backgroundDrawable);
            } else {
                // An unknown name yields id 0.
                int resId = getResources().getIdentifier(currentWallpaper, "drawable", getPackageName());
                viewPager.setBackgroundResource(resId);
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }
        // Obtained once here and used by every vibrate call in this class.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        largerAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_anim_larger);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        shimmerEffect = new ShimmerAnimator();
        enteredPin = "";
        // Four slots, one per PIN digit, filled in by createPinView.
        pinDots = new ImageView[4];
        storedPassword = settings.getScreenlockPasscode();
        // Type "1" starts with "0000", which the clock thread then replaces; any other type uses
        // the stored passcode.
        expectedPin = settings.getScreenlockType().equals("1") ? currentTimeDigits : storedPassword;
        // Opens on the clock page, and the unlock page is reached by swiping to page 0.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No action needed when page is scrolling
            }

            @Override
            public void onPageSelected(int position) {
                // For type "0", reaching page 0 is the unlock: optional vibration and sound, then
                // finish with no ad.
                if (position == 0 && lockType.equals("0")) {
                    if (settings.isLockscreenVibrateEnabled()) {
                        vibrator.vibrate(200);
                    }
                    if (settings.isLockscreenSoundEnabled()) {
                        playClickSound();
                    }
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No action needed for scroll state change
            }
        });

        // Created here so onDestroy can clear its queue.
        handler = new Handler();
        // The plug-in flag is copied on every run, but the animation is refreshed only while the
        // charging setting is on.
        refreshRunnable = new Runnable() {
            public void run() {
                isPluggedIn = CMTFAL2207_2207_PlugInControlReceiver.powerConnected;
                if (settings.isLockscreenCharingEnabled()) {
                    refreshAnimation();
                }
                handler.postDelayed(CMTFAL2207_2207_SLockPreview.refreshRunnable, 1000);
            }
        };
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Stops background work before the superclass call. The catch keeps super.onDestroy reachable
     * if any step throws, e.g. when handler was never assigned.
     */
    @Override
    public void onDestroy() {
        try {
            finish();
            // Clears everything pending on this handler, including the repeating refreshRunnable.
            handler.removeCallbacksAndMessages(null);
            // Cancelling stops the 100 ms charging checks of every page built.
            for (Timer timer : pageTimers) {
                timer.cancel();
            }
            // The interrupt ends each clock thread's sleep and its loop.
            for (Thread thread : pageThreads) {
                thread.interrupt();
            }
            // Pauses Glide requests for this activity only if it is not yet marked destroyed.
            if (!isDestroyed()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
