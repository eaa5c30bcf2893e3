/*
 * Runs a two-round PIN set-up on a custom keypad, with each key listener given this activity.
 * onKeyPressed maps the pressed view to a digit, fills the next dot and, at the fourth digit,
 * calls onPinEntered. That method either keeps the entry in firstPin, or stores the PIN and
 * finishes, or on a mismatch locks input and posts a one-second reset on handler. enteredPin,
 * firstPin and inputLocked are the shared state, and onDestroy drops any pending reset.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners2.PinBackspaceClickListener;
import app.listeners2.PinKeyEightClickListener;
import app.listeners2.PinKeyFiveClickListener;
import app.listeners2.PinKeyFourClickListener;
import app.listeners2.PinKeyNineClickListener;
import app.listeners2.PinKeyOneClickListener;
import app.listeners2.PinKeySevenClickListener;
import app.listeners2.PinKeySixClickListener;
import app.listeners2.PinKeyThreeClickListener;
import app.listeners2.PinKeyTwoClickListener;
import app.listeners2.PinKeyZeroClickListener;
import app.lock.AppLockPrefs;
import ui.binding.SetSLockPinBinding;

/**
 * Sets the screen lock's 4-digit PIN: entered once, then again to confirm. A mismatch shakes the
 * dots, pauses input about a second and starts over. The PIN is stored as SET_SCREENLOCK_PASSCODE
 * and the lock type becomes "3" (PIN).
 */
public class CMTFAL2207_2207_SetSLockPin extends AppCompatActivity {

    /** True during the pause after a mismatch; keys and backspace are ignored. */
    public boolean inputLocked;
    /** The digits entered so far in this round. */
    public String enteredPin = "";
    /** The first entry, waiting for its confirmation; null in the first round. */
    public String firstPin;
    /**
     * The shake played on the dot row after a mismatch.
     */
    public Animation pinAnimation;
    /**
     * The entry dots from the layout; there must be at least four, one per digit, since
     * onKeyPressed indexes up to dots[3].
     */
    public ImageView[] dots;
    public Vibrator vibrator;
    public AppLockPrefs prefs;
    public SetSLockPinBinding binding;
    /**
     * Tied to the main looper, so the delayed reset runs on the UI thread, where it may change
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_set_slock_pin);
        binding = SetSLockPinBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        pinAnimation = AnimationUtils.loadAnimation(this, R.anim.cmtfal2207_2207_shake1);
        dots = binding.dots;

        binding.keyOne.setOnClickListener(new PinKeyOneClickListener(this));
        binding.keyTwo.setOnClickListener(new PinKeyTwoClickListener(this));
        binding.keyThree.setOnClickListener(new PinKeyThreeClickListener(this));
        binding.keyFour.setOnClickListener(new PinKeyFourClickListener(this));
        binding.keyFive.setOnClickListener(new PinKeyFiveClickListener(this));
        binding.keySix.setOnClickListener(new PinKeySixClickListener(this));
        binding.keySeven.setOnClickListener(new PinKeySevenClickListener(this));
        binding.keyEight.setOnClickListener(new PinKeyEightClickListener(this));
        binding.keyNine.setOnClickListener(new PinKeyNineClickListener(this));
        binding.keyTen.setOnClickListener(new PinKeyZeroClickListener(this));
        binding.keyBackspace.setOnClickListener(new PinBackspaceClickListener(this));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** Adds the digit of the pressed key (keyTen is 0); the fourth digit ends the round. */
    public void onKeyPressed(View key) {
        // The length check keeps a fifth press from indexing past the dots while a full entry has
        // not been cleared yet.
        if (inputLocked || enteredPin.length() >= 4) {
            return;
        }
        String digit;
        // Keys are identified by comparing the view with the binding's fields; an unknown view
        // returns before any vibration or change.
        if (key == binding.keyTen) {
            digit = "0";
        } else if (key == binding.keyOne) {
            digit = "1";
        } else if (key == binding.keyTwo) {
            digit = "2";
        } else if (key == binding.keyThree) {
            digit = "3";
        } else if (key == binding.keyFour) {
            digit = "4";
        } else if (key == binding.keyFive) {
            digit = "5";
        } else if (key == binding.keySix) {
            digit = "6";
        } else if (key == binding.keySeven) {
            digit = "7";
        } else if (key == binding.keyEight) {
            digit = "8";
        } else if (key == binding.keyNine) {
            digit = "9";
        } else {
            return;
        }
        // A 20 ms buzz for each accepted digit, only when the lock-screen vibrate setting is on.
        if (prefs.isLockscreenVibrateEnabled()) {
            vibrator.vibrate(20);
        }
        enteredPin += digit;
        // The new digit's dot is at length - 1: after entering "57" the length is 2, so dots[1] is
        // filled.
        dots[enteredPin.length() - 1].setImageResource(R.drawable.cmtfal2207_2207_filled_dot_screenlock_white);
        if (enteredPin.length() == 4) {
            onPinEntered();
        }
    }

    /** First round: keep the PIN and ask again. Second round: store it, or start over. */
    public void onPinEntered() {
        // clearDots also empties enteredPin, so the confirming round starts from zero digits.
        if (firstPin == null) {
            firstPin = enteredPin;
            clearDots();
            binding.tvMessage.setText(R.string.cmtfal2207_2207_confirm_pin);
        } else if (firstPin.equals(enteredPin)) {
            prefs.editor.putString("SET_SCREENLOCK_PASSCODE", enteredPin);
            prefs.editor.putString("SET_SCREENLOCK_TYPE", "3");
            prefs.editor.putBoolean("SCREENLOCK_SET_PIN", true);
            // The pattern flag is cleared at the same time, so only the PIN is marked as set.
            prefs.editor.putBoolean("SCREENLOCK_SET_PATTERN", false);
            prefs.editor.commit();
            Toast.makeText(this, R.string.cmtfal2207_2207_pin_set, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // With firstPin cleared, the next full entry counts as a new first round; enteredPin
            // keeps its four digits until the reset below empties it.
            firstPin = null;
            inputLocked = true;
            binding.pinLayout.startAnimation(pinAnimation);
            binding.tvMessage.setText(R.string.cmtfal2207_2207_pins_differ);
            // After 1000 ms the dots and the entry are emptied, input is unlocked and the prompt
            // asks for a new PIN.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearDots();
                    inputLocked = false;
                    binding.tvMessage.setText(R.string.cmtfal2207_2207_enter_new_pin);
                }
            }, 1000);
        }
    }

    /** Empties the dots and the entry. */
    public void clearDots() {
        enteredPin = "";
        for (ImageView dot : dots) {
            dot.setImageResource(R.drawable.cmtfal2207_2207_empty_dot_screenlock);
        }
    }

    @Override
    public void onDestroy() {
        // Removing pending callbacks keeps the reset from touching views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
