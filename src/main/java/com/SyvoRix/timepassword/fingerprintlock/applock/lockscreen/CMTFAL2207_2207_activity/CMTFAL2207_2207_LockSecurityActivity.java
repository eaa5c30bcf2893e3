/*
 * Shows and toggles the lock settings, with each switch drawn as an on or off picture that matches
 * AppLockPrefs. Pattern and PIN act as a pair: togglePin and usePin always set one on and the
 * other off, together with lock type 0 for pattern or 1 for PIN. A stored PIN length tells
 * togglePin whether it can switch straight to PIN or must first ask for one through showPinDialog.
 * The fingerprint and invisible-pattern switches are independent booleans that are flipped and
 * redrawn.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.LockSecurityBackListener;
import app.listeners.LockSecurityToggleListener;
import app.lock.AppLockPrefs;
import ui.binding.LockSecurityBinding;

/**
 * Chooses the lock in use: the pattern switch (LockSecurityToggleListener) and the PIN switch, and
 * whether fingerprint unlock is offered as well (the fingerprint switch) and whether the pattern's
 * path is drawn (the invisible-pattern switch).
 * Turning PIN on asks for a 4-digit PIN the first time; PIN then replaces pattern (lock type 1).
 * Turning PIN off gives the lock back to the pattern (lock type 0).
 */
public class CMTFAL2207_2207_LockSecurityActivity extends AppCompatActivity {

    public AppLockPrefs prefs;
    public LockSecurityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_lock_security);
        binding = LockSecurityBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(new LockSecurityBackListener(this));
        // The pattern switch is handled outside this class, by LockSecurityToggleListener.
        binding.patternSwitch.setOnClickListener(new LockSecurityToggleListener(this));
        binding.pinSwitch.setOnClickListener(v -> togglePin());
        // Initial pictures come from the stored flags, so the screen shows the saved state each
        // time it opens.
        binding.patternSwitch.setImageResource(prefs.isPatternLock() ? R.drawable.cmtfal2207_2207_switch_on_btn_green : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.pinSwitch.setImageResource(prefs.isPinLock() ? R.drawable.cmtfal2207_2207_switch_on_btn_green : R.drawable.cmtfal2207_2207_switch_off_btn);
        binding.fingerprintSwitch.setOnClickListener(v -> toggleFingerprint());
        showSwitch(binding.fingerprintSwitch, prefs.isFingerprintEnabled());
        binding.invisiblePatternSwitch.setOnClickListener(v -> toggleInvisiblePattern());
        showSwitch(binding.invisiblePatternSwitch, prefs.isInvisiblePatternEnabled());
    }

    /** The fingerprint switch: the lock screens offer fingerprint unlock beside the PIN or pattern while it is on. */
    public void toggleFingerprint() {
        prefs.setFingerprintEnabled(!prefs.isFingerprintEnabled());
        showSwitch(binding.fingerprintSwitch, prefs.isFingerprintEnabled());
    }

    /** The invisible-pattern switch: while it is on, the pattern screens draw no path. */
    public void toggleInvisiblePattern() {
        // This writes the key directly and commits before the switch is redrawn from
        // isInvisiblePatternEnabled.
        prefs.editor.putBoolean("INVISIBLEPATTERN_ENABLE", !prefs.isInvisiblePatternEnabled()).commit();
        showSwitch(binding.invisiblePatternSwitch, prefs.isInvisiblePatternEnabled());
    }

    private void showSwitch(ImageView view, boolean on) {
        view.setImageResource(on ? R.drawable.cmtfal2207_2207_switch_on_btn_green : R.drawable.cmtfal2207_2207_switch_off_btn);
    }

    /** The PIN switch: off hands the lock to the pattern; on uses the stored PIN or asks for one. */
    public void togglePin() {
        // Turning PIN off always makes the pattern the lock, so the app is never left with both
        // locks off.
        if (prefs.isPinLock()) {
            prefs.setPinLock(false);
            prefs.setPatternLock(true);
            prefs.setLockType(0);
            binding.pinSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
            binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
        } else if (prefs.preferences.getInt("PIN_LENGTH", 0) != 0) {
            usePin();
        } else {
            showPinDialog();
        }
    }

    /** PIN becomes the lock in use: PIN on, pattern off, lock type 1. */
    public void usePin() {
        prefs.setPinLock(true);
        prefs.setPatternLock(false);
        prefs.setLockType(1);
        binding.pinSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
        binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
    }

    /** Asks for a 4-digit PIN; Save stores it and switches to PIN, Cancel leaves things as they are. */
    public Dialog showPinDialog() {
        Dialog dialog = new Dialog(this, R.style.cmtfal2207_2207_MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cmtfal2207_2207_dialog_set_pin);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText pinField = dialog.findViewById(R.id.Cmtfal22072207etPin);
        dialog.findViewById(R.id.Cmtfal22072207tvCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.Cmtfal22072207tvSave).setOnClickListener(v -> {
            String pin = pinField.getText().toString().trim();
            // matches() tests the whole trimmed text, so "0123" is accepted while "123", "12345"
            // and "12a4" are refused and the dialog stays open.
            if (!pin.matches("[0-9]{4}")) {
                Toast.makeText(this, R.string.cmtfal2207_2207_pin_four_digits, Toast.LENGTH_SHORT).show();
                return;
            }
            // The PIN and its length are stored before usePin switches the lock over, so
            // PIN_LENGTH is non-zero the next time the switch is turned on.
            prefs.setPinCode(pin);
            prefs.setPinLength(pin.length());
            usePin();
            dialog.dismiss();
        });
        dialog.show();
        // The dialog is returned as well as shown, so a caller can keep hold of it.
        return dialog;
    }
}
