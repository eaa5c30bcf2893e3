/*
 * Checks a typed recovery code against the one stored in AppLockPrefs. A match opens
 * ShowPassdActivity with EXTRA_LOCK_PASSWORD set to true and closes this screen. A mismatch clears
 * the field and shows a toast, so the user can try again at once.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.listeners.ForgetCodeBackClickListener;
import app.lock.AppLockPrefs;
import ui.binding.RecoveryCodeBinding;
import util.KeyboardUtil;

/**
 * "Forgot password" from a lock screen: the stored recovery code opens ShowPassdActivity with the
 * lock's password; any other code is refused. Back returns to the lock screen.
 */
public class CMTFAL2207_2207_ForgetRecoveryCodeActvity extends AppCompatActivity {

    public AppLockPrefs prefs;
    public RecoveryCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmtfal2207_2207_activity_forget_recovery_code);
        binding = RecoveryCodeBinding.bind(findViewById(android.R.id.content));
        prefs = new AppLockPrefs(this);
        // The back arrow is handled by ForgetCodeBackClickListener.
        binding.ivBack.setOnClickListener(new ForgetCodeBackClickListener(this));
        binding.btnSubmit.setOnClickListener(v -> checkCode());
    }

    /**
     * Compares the typed code (trimmed) with the stored recovery code; no code matches while none
     * is stored.
     */
    public void checkCode() {
        String code = binding.etRecoveryCode.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(this, R.string.cmtfal2207_2207_enter_recovery_code, Toast.LENGTH_SHORT).show();
            return;
        }
        // isRecoveryCodeSet is checked first, so a stored code is compared only when the set flag
        // is true. The comparison is exact and case-sensitive against the trimmed input.
        if (prefs.isRecoveryCodeSet() && code.equals(prefs.getRecoveryCode())) {
            KeyboardUtil.hideKeyboard(this);
            // Only the boolean extra is passed; the password itself is not put into the intent
            // here.
            startActivity(new Intent(this, CMTFAL2207_2207_ShowPassdActivity.class)
                    .putExtra(CMTFAL2207_2207_ShowPassdActivity.EXTRA_LOCK_PASSWORD, true));
            // Finishing removes this screen from the back stack, so Back from the password screen
            // does not return to the code entry.
            finish();
        } else {
            // A wrong code clears the field, so the next attempt starts from an empty entry.
            binding.etRecoveryCode.setText("");
            Toast.makeText(this, R.string.cmtfal2207_2207_invalid_recovery_code, Toast.LENGTH_SHORT).show();
        }
    }
}
