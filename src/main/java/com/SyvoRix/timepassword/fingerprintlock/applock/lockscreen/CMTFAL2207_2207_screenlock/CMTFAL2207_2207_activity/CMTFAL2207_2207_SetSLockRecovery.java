/*
 * Collects a recovery code, stores it with a flag that one is set, and then chains to the PIN or
 * pattern set-up that AppState.nextScreen selects. The Save button trims the field's text and
 * passes it to saveCode, which does the checking, the storing and the navigation.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners2.RecoveryBackClick;
import app.lock.AppLockPrefs;
import app.lock.AppState;
import ui.binding.RecoveryCodeBinding;

/**
 * Sets the screen lock's recovery code (at least 4 digits), which the lock's "Forgot?" form asks
 * for to show the PIN or pattern again. Then it goes on to the set-up screen that sent the user
 * here: AppState.nextScreen 3 = PIN, 2 = pattern.
 */
public class CMTFAL2207_2207_SetSLockRecovery extends AppCompatActivity {

    public AppLockPrefs prefs;
    public RecoveryCodeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_set_slock_recovery);
        binding = RecoveryCodeBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        binding.ivBack.setOnClickListener(new RecoveryBackClick(this));
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCode(binding.etRecoveryCode.getText().toString().trim());
            }
        });
    }

    /** Stores the code and opens the next set-up screen; a code under 4 digits is refused. */
    public void saveCode(String code) {
        // Only the length of the trimmed text is checked; a short code shows an error on the
        // field, and nothing is stored.
        if (code.length() < 4) {
            binding.etRecoveryCode.setError(getString(R.string.cmtfal2207_2207_recovery_too_short));
            return;
        }
        prefs.editor.putString("SCREENLOCKRECOVERY_CODE", code);
        prefs.editor.putBoolean("ISSET_SCREENLOCK_RECOVERY_CODE", true);
        prefs.editor.commit();
        Toast.makeText(this, R.string.cmtfal2207_2207_recovery_set, Toast.LENGTH_SHORT).show();
        Intent next = null;
        // Any nextScreen other than 2 or 3 opens no screen; the code is still stored and this
        // screen closes.
        if (AppState.nextScreen == 3) {
            next = new Intent(this, CMTFAL2207_2207_SetSLockPin.class);
        } else if (AppState.nextScreen == 2) {
            next = new Intent(this, CMTFAL2207_2207_SetSLockPatternA.class);
        }
        if (next != null) {
            startActivity(next);
            // onScreenlockChanged is called only when a next screen was started.
            AppState.onScreenlockChanged(this);
        }
        // Finishing takes this screen off the back stack, so going back from the set-up screen
        // does not return here.
        finish();
    }
}
